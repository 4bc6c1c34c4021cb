/*
 * Shows a title-less dialog with one centred, padded TextView whose number is counted down once a
 * second by a Runnable on the main looper. onStart resets the count to three and schedules the
 * first tick. Each tick lowers the count and either reschedules itself or dismisses the dialog.
 * onStop removes any pending tick, so the countdown runs only while the dialog is started.
 */
package com.google.android.gms;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows its message with a three-second countdown, then closes itself. Without a message only the
 * countdown is shown.
 */
public class SafeCount3Dialog extends Dialog {
    private static final int COUNT_SECONDS = 3;

    /**
     * Bound to the main looper so ticks change the TextView on the UI thread whatever thread built
     * the dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String message;
    private final TextView textView;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // From 3 the text reads 2 after one second and 1 after two; the third tick reaches 0
            // and dismisses without ever showing 0.
            remaining--;
            if (remaining <= 0) {
                dismiss();
                return;
            }
            updateText();
            handler.postDelayed(this, 1000);
        }
    };

    public SafeCount3Dialog(Context context) {
        this(context, null);
    }

    public SafeCount3Dialog(Context context, String message) {
        this(context, message, true);
    }

    /**
     * @param cancelable whether the user may close the dialog before the countdown ends
     */
    public SafeCount3Dialog(Context context, String message, boolean cancelable) {
        super(context);
        this.message = message;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so showing the dialog again counts from three once more.
        remaining = COUNT_SECONDS;
        updateText();
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onStop() {
        // Removing the pending tick first keeps it from running, and dismissing again, after the
        // dialog has stopped.
        handler.removeCallbacks(tick);
        super.onStop();
    }

    private void updateText() {
        // Without a message only the number shows; with one, the number goes on its own line below
        // it.
        textView.setText(message == null ? String.valueOf(remaining) : message + "\n" + remaining);
    }
}
