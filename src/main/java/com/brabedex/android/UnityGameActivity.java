package com.brabedex.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.google.android.gms.Docking;
import com.unity3d.player.UnityPlayerActivity;
import com.ydtx.rhsdk.R;

import java.io.IOException;

/**
 * Unity activity that shows an orientation-based image over the player for three seconds and plays
 * music from an asset.
 */
public class UnityGameActivity extends UnityPlayerActivity {
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    ImageView imageView;

    static final int HANDLER_MSG_CALLJAVA = 1000;
    public static boolean first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        Configuration configuration = this.getResources().getConfiguration();
        int id = 0;
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            id = R.drawable.common_google_signin_btn_icon_dark;
        } else {
            // 横屏
            id = R.drawable.common_full_open_on_phone;
        }
        imageView.setImageResource(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mUnityPlayer.addViewToPlayer(imageView, false);
        Docking.fromActivityOnCreate(this);
        // The runnable removes the overlay after 3000 ms. onPause cancels it and onResume posts it
        // again, so the overlay stays until three seconds pass in the foreground.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();

        handler.removeCallbacks(runnable);

        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.imageView != null)
            this.handler.postDelayed(runnable, 3000);
        // Music restarts on resume only when the static flag first is true.
        if (first) {
            startMusic(this);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (imageView != null) {
                mUnityPlayer.removeViewFromPlayer(imageView);
            }
        }
    };

    /**
     * Static, so it is shared across activity instances. onPause and onStop release it and set it
     * to null, so the next startMusic builds a new player.
     */
    private static MediaPlayer player;
    private static AssetManager assetManager;

    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Resumes an existing player. Otherwise it prepares one synchronously and starts it. After the
     * first completion it restarts and turns on looping. Only IOException is caught.
     */
    public static void startMusic(Context context) {
        try {
            if (player != null) {
                player.start();
                return;
            }
            player = new MediaPlayer();
            assetManager = context.getAssets();
            String fileName = decrypt_string.decrypt(new int[]{23878, 39, 39, 104, 43, 54, 117});
            AssetFileDescriptor fd = assetManager.openFd(fileName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                    fd.getLength());
            fd.close();
            player.prepare();
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void stopMusic(Context context) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * Starts playback with no completion listener, so the track plays once.
     */
    public void prepareMusic() {
        player = new MediaPlayer();
        assetManager = this.getAssets();
        String fileName = decrypt_string.decrypt(new int[]{5108, 149, 149, 218, 153, 132, 199});
        try {
            AssetFileDescriptor fd = assetManager.openFd(fileName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                    fd.getLength());
            fd.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
