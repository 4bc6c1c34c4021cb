/*
 * Shows SafeCount3Dialog over a plain activity and steps the main looper to check the countdown
 * text. It also checks when the dialog closes and whether it can be cancelled, for both the
 * three-argument and the one-argument constructors.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SafeCount3DialogTest {

    private static String shown(SafeCount3Dialog dialog) {
        // setContentView put the dialog's TextView as the only child of its content view.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsDownThreeSecondsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SafeCount3Dialog dialog = new SafeCount3Dialog(activity, "Reward on its way", false);
        dialog.show();
        assertEquals("Reward on its way\n3", shown(dialog));
        assertFalse(shadowOf(dialog).isCancelable());
        // One second of idle runs the first tick.
        idle(1000);
        assertEquals("Reward on its way\n2", shown(dialog));
        idle(1900);
        assertTrue(dialog.isShowing());
        // A total of 2900 ms leaves the dialog open; the tick at 3000 ms dismisses it.
        idle(100);
        assertFalse(dialog.isShowing());

        // Without a message only the number shows, and the one-argument constructor leaves the
        // dialog cancelable.
        SafeCount3Dialog countdown = new SafeCount3Dialog(activity);
        countdown.show();
        assertEquals("3", shown(countdown));
        assertTrue(shadowOf(countdown).isCancelable());
    }
}
