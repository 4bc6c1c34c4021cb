/*
 * Starts UnityGameActivity under Robolectric and checks its start-up. The activity comes up
 * without the native library, and its start-up image is removed only after three seconds of
 * foreground time. Landscape picks another drawable, and music survives a missing asset. Time
 * moves only by idling the main looper, so every delayed step runs inside idle.
 */
package com.brabedex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;
import com.ydtx.rhsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static UnityPlayer player(UnityGameActivity activity) {
        // The UnityPlayer is expected as the first child of the window's content view.
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int startUpImage(UnityGameActivity activity) {
        UnityPlayer player = player(activity);
        // 0 once the image has been removed from the player; otherwise the drawable resource the
        // image was created from.
        if (player.getChildCount() == 0) return 0;
        return shadowOf(((ImageView) player.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appStartsWithoutNativeLibrary() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrabeDexApp);
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        assertNotNull(player(activity));
    }

    @Test
    public void startUpImageGoesAfterThreeSecondsInTheForeground() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity activity = controller.get();
        assertEquals(R.drawable.common_google_signin_btn_icon_dark, startUpImage(activity));
        idle(2900);
        assertEquals(R.drawable.common_google_signin_btn_icon_dark, startUpImage(activity));
        // At 2900 ms the image still shows and at 3100 ms it is gone, so removal falls at the
        // three-second mark.
        idle(200);
        assertEquals(0, startUpImage(activity));

        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        idle(2000);
        // Pausing after two seconds and then waiting five shows that paused time does not count.
        controller.pause();
        idle(5000);
        assertEquals(R.drawable.common_google_signin_btn_icon_dark, startUpImage(activity));
        controller.resume();
        // After resume the image still shows at 2900 ms, though 2000 + 2900 is past three seconds,
        // so the count starts over on resume rather than keeping the first two seconds.
        idle(2900);
        assertEquals(R.drawable.common_google_signin_btn_icon_dark, startUpImage(activity));
        idle(200);
        assertEquals(0, startUpImage(activity));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesTheOtherImage() {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        assertEquals(R.drawable.common_full_open_on_phone, startUpImage(activity));
    }

    @Test
    public void musicWithoutItsAssetDoesNotThrowAndStopReleasesThePlayer() throws Exception {
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // Starting and preparing music without its asset file must not throw and must still leave
        // a MediaPlayer in the static field.
        UnityGameActivity.startMusic(activity);
        activity.prepareMusic();
        // The field is private and static, so it is read by reflection with a null receiver.
        Field field = UnityGameActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertNotNull(player);
        UnityGameActivity.stopMusic(activity);
        assertNull(field.get(null));
        // END is the state a released MediaPlayer ends in, so stopMusic both released the player
        // and cleared the field.
        assertSame(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
