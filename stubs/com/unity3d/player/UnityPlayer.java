// Stand-in for the Unity engine's player view: a black game surface that renders nothing here.
// Messages for the game's scripts are logged, since there are no scripts to deliver them to.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * addViewToPlayer ignores its requestFocus flag and always stretches the added view to fill the
 * player.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public void addViewToPlayer(View view, boolean requestFocus) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeViewFromPlayer(View view) {
        removeView(view);
    }
}
