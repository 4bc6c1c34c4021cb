/*
 * Wraps the ad SDK singleton for the game: showAdByScene may show a toast, then on the main thread
 * may open a dialog and asks YDUniAdSDK to show the scene's ad with a listener. The reward
 * callbacks set isReward, and onClosed turns it into a success or failure report to JavaUnity. For
 * one decrypted scene name, a failure schedules delayFailRunnable 800 ms later on MAIN_HANDLER,
 * and onShow cancels it, so a failure followed quickly by a shown ad reports nothing. Every
 * showAdByScene listener shares the single isReward field. delayShowAdByScene hands the SDK a
 * listener whose callbacks are all empty.
 */
package com.google.android.gms;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tendcloud.tenddata.y1;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.brabedex.android.JavaUnity;
import com.ydtx.rhsdk.YDSDK;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private volatile static AdManager instance;
    /**
     * Set by onReward and onAdStyleReward and read in onClosed. Every close and the delayed failure
     * reset it, so a reward is reported for the ad that earned it and no later one.
     */
    private boolean isReward = false;
    /**
     * Bound to the main looper, so the delayed failure runs on the UI thread, and postDelayed and
     * removeCallbacks act on one queue.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    // Reports a failed reward a moment after the ad fails, unless an ad is shown in between
    private Runnable delayFailRunnable = new Runnable() {
        @Override
        public void run() {
            isReward = false;
            JavaUnity.RewardCallBackFail();
            // When y1.v() is true the failure is shown as a dialog, but only if the SDK context is
            // non-null; otherwise a toast is posted through Docking.
            if (y1.v()) {
                if (YDUniAdSDK.getInstance().getContext() != null) {
                    SafeCount3Dialog dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext());
                    dialog.show();
                }
            } else {
                Docking.showToast(decrypt_string.decrypt(new int[]{44635,63245,64746,11756,64909,61785,61539,20823,9644,54358,64085,65494,9614}));
            }
        }
    };

    public static AdManager getInstance() {
        // The second null check under the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
    /**
     * 显示广告
     * @param scene
     */
    public void showAdByScene(final String scene) {
        // This toast is requested on the calling thread, before the main-thread task below;
        // Docking.showToast does its own posting to the UI thread.
        if (decrypt_string.decrypt(new int[]{40975,76,67,78,70,66,80,93,74,88,78,93,75}).equals(scene)) {
            Docking.showToast(decrypt_string.decrypt(new int[]{22791,81,2998,1912,3405,2676,1281,1543,204,41,41,41}));
        }

        // The dialog, the SDK call and every listener set up here start from this main-thread
        // task.
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (y1.v()) {
                    if (decrypt_string.decrypt(new int[]{39162,185,182,187,179,183,165,168,191,173,187,168,190}).equals(scene)) {
                        if (YDUniAdSDK.getInstance().getContext() != null) {
                            SafeCount3Dialog dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{39637,50051,51300,50346,52895,51622,50899,50645,49950,251,251,251}),false);
                            dialog.show();
                        }
                    }
                }
                YDUniAdSDK.getInstance().showAdByScene(YDUniAdSDK.getInstance().getContext(), scene, new IAdListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Only the one scene compared here gets a delayed failure; removing first
                        // keeps at most one pending report, timed from the latest failure.
                        if (scene.equals(decrypt_string.decrypt(new int[]{39812,199,200,197,205,201,219,214,193,211,197,214,192}))) {
                            MAIN_HANDLER.removeCallbacks(delayFailRunnable);
                            MAIN_HANDLER.postDelayed(delayFailRunnable, 800L);
                        }
                    }

                    @Override
                    public void onShow() {
                        if (scene.equals(decrypt_string.decrypt(new int[]{65169,210,221,208,216,220,206,195,212,198,208,195,213}))) {
                            // An ad shown for this scene within 800 ms of a failure cancels the
                            // pending failure report.
                            MAIN_HANDLER.removeCallbacks(delayFailRunnable);
                        }
                    }

                    @Override
                    public void onClicked() {

                    }

                    @Override
                    public void onClosed() {
                        if (isReward) {
                            JavaUnity.RewardCallBackSeccess();
                        } else {
                            // With no reward, only this scene reports a failure and may show a
                            // dialog; closes of any other scene report nothing.
                            if (scene.equals(decrypt_string.decrypt(new int[]{53896,203,196,201,193,197,215,218,205,223,201,218,204}))) {
                                JavaUnity.RewardCallBackFail();
                                if (y1.v()) {
                                    if (YDUniAdSDK.getInstance().getContext() != null) {
                                        SafeCount3Dialog dialog = new SafeCount3Dialog(YDUniAdSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{13861, 26714, 25199, 20751, 21128, 28073}));
                                        dialog.show();
                                    }
                                }
                            }
                        }
                        // The reset comes after the report, so each reward is reported once,
                        // whichever scene earned it.
                        isReward = false;
                    }

                    @Override
                    public void onSkip() {

                    }

                    @Override
                    public void onReward(String s, int i) {
                        // Both arguments are ignored; any reward simply marks the next close as a
                        // success.
                        isReward = true;
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAdData nativeAdData) {

                    }

                    @Override
                    public void onNativeReward(String s, int i) {

                    }

                    @Override
                    public void onAdStyleReward() {
                        // Counts the same as onReward, so either callback alone is enough for a
                        // success report.
                        isReward = true;
                    }

                    @Override
                    public void onLoaded(LoadAdData loadAdData) {

                    }
                });
            }
        });
    }

    /**
     * 广告延时展示
     * @param scene
     * @param delayTime
     */
    public void delayShowAdByScene(String scene, long delayTime) {
        // Every callback of this listener is empty, so delayed ads never touch isReward, the
        // handler or JavaUnity.
        YDUniAdSDK.getInstance().delayShowAdByScene(YDUniAdSDK.getInstance().getContext(), scene, delayTime, new IAdListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onReward(String s, int i) {

            }

            @Override
            public void onNativeAdLoaded(NativeAdData nativeAdData) {

            }

            @Override
            public void onNativeReward(String s, int i) {

            }

            @Override
            public void onAdStyleReward() {

            }

            @Override
            public void onLoaded(LoadAdData loadAdData) {

            }
        });
    }

    public void doLoginReport(String userId, int gameChaId, String gameRole){
        // gameChaId is stored as a boxed Integer because the map holds Object values.
        Map<String,Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{13869,72,91,72,67,89,99,76,64,72}),userId);
        map.put(decrypt_string.decrypt(new int[]{10701,191,168,190,184,161,185,142,162,169,168}),gameChaId);
        map.put(decrypt_string.decrypt(new int[]{10792,90,77,91,93,68,92,101,91,79}),gameRole);
    }
}
