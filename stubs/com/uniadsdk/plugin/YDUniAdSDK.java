// Stand-in for the ad service. There is no ad network here, so every ad plays through to its
// end: loaded, shown, rewarded, closed. Nothing hands this SDK a Context, so it holds none.
package com.uniadsdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uniadsdk.bx.IAdListener;

public class YDUniAdSDK {
    private static final YDUniAdSDK INSTANCE = new YDUniAdSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static YDUniAdSDK getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public void showAdByScene(Context context, String scene, IAdListener listener) {
        listener.onLoaded();
        listener.onShow();
        listener.onReward(scene, 1);
        listener.onClosed();
    }

    public void delayShowAdByScene(Context context, String scene, long delayMs, IAdListener listener) {
        mainHandler.postDelayed(() -> showAdByScene(context, scene, listener), delayMs);
    }
}
