/*
 * Drives Docking the way the game and the activity do, and checks what the player sees: the
 * floating ArcTextImageView icon, its drag and snap, its tap toast, and image and expand changes.
 * It also checks reward callbacks reaching Unity's log and the shield state from y1.v(). Docking
 * keeps its state in statics, so setUp resets them, builds a fresh activity and idles past the
 * start-up image. tearDown clears the system property that turns shielding on. Touches go through
 * the activity's dispatchTouchEvent, and animations finish by idling the main looper.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brabedex.android.JavaUnity;
import com.brabedex.android.UnityGameActivity;
import com.common.decrypt_string;
import com.dornelia.common.ArcTextImageView;
import com.dornelia.common.TextOnPathRecorder;
import com.tendcloud.tenddata.y1;
import com.ydtx.rhsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating icon, ad scenes and the shield state, driven through Docking as the game and the
 * launched activity call it.
 */
@RunWith(RobolectricTestRunner.class)
public class DockingTest {
    private static final String SHIELD = "tenddata.shield";

    private UnityGameActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Static fields outlive a test, so both are reset here; otherwise an icon helper or shield
        // state left by an earlier test would carry over.
        Docking.shieldState = -1000;
        Docking.pandaFloatHelper = null;
        activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Four seconds passes the start-up image, so the icon is in place before each test.
        idle(Duration.ofSeconds(4));
    }

    @After
    public void tearDown() {
        System.clearProperty(SHIELD);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private List<ArcTextImageView> icons() {
        List<ArcTextImageView> icons = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Each icon sits as the first child of its own container added to the content view.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof ArcTextImageView) {
                icons.add((ArcTextImageView) ((ViewGroup) child).getChildAt(0));
            }
        }
        return icons;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Presses the icon, moves by (dx, dy) and lets go, then lets the snap finish. */
    private void swipe(ArcTextImageView icon, float dx, float dy) {
        float[] p = iconPoint(icon);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_MOVE, p[0] + dx, p[1] + dy);
        touch(MotionEvent.ACTION_UP, p[0] + dx, p[1] + dy);
        // One second of looper time lets the snap animation finish.
        idle(Duration.ofSeconds(1));
    }

    private float[] iconPoint(ArcTextImageView icon) {
        int[] location = new int[2];
        icon.getLocationOnScreen(location);
        // Five pixels inside the icon's top-left corner, in screen coordinates, so the press lands
        // on the icon.
        return new float[]{location[0] + 5, location[1] + 5};
    }

    @Test
    public void iconShowsOnceHalfPastTheRightEdgeWithItsArcText() {
        List<ArcTextImageView> icons = icons();
        assertEquals(1, icons.size());
        ArcTextImageView icon = icons.get(0);
        // Resting place: half the icon past the right edge, centred vertically.
        assertEquals(content.getWidth() - icon.getWidth() / 2f, icon.getX(), 0.5f);
        assertEquals((content.getHeight() - icon.getHeight()) / 2f, icon.getY(), 0.5f);
        String id = y1.u();
        // The arc text is the eight characters from 12 to 4 before the end of the user id; for a
        // 36-character id that is substring(24, 32).
        assertEquals(id.substring(id.length() - 12, id.length() - 4), new TextOnPathRecorder(icon).text);

        // Showing again after toShield still leaves one icon, not a second.
        Docking.toShield();
        Docking.pandaFloatHelper.show(0);
        assertEquals(1, icons().size());
    }

    @Test
    public void dragMovesTheIconAndReleaseSnapsItToTheNearerSide() {
        ArcTextImageView icon = icons().get(0);
        float startX = icon.getX();
        float[] p = iconPoint(icon);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_MOVE, p[0] - 10, p[1]);
        // A 10 px move does not yet start a drag.
        assertEquals(startX, icon.getX(), 0f);
        touch(MotionEvent.ACTION_MOVE, p[0] - 200, p[1]);
        // Once dragging, the icon follows the finger, 200 px to the left.
        assertEquals(startX - 200, icon.getX(), 0.5f);
        touch(MotionEvent.ACTION_UP, p[0] - 200, p[1]);
        idle(Duration.ofSeconds(1));
        // Let go left of the middle, the icon snaps half past the left edge, tilted +50; a drag
        // shows no toast.
        assertEquals(-icon.getWidth() / 2f, icon.getX(), 0.5f);
        assertEquals(50f, icon.getRotation(), 0f);
        assertNull(ShadowToast.getTextOfLatestToast());

        swipe(icon, 200, 0);
        assertEquals(content.getWidth() - icon.getWidth() / 2f, icon.getX(), 0.5f);
        // Dragged back to the right, it snaps to the right edge with the tilt mirrored to -50.
        assertEquals(-50f, icon.getRotation(), 0f);
    }

    @Test
    public void tapShowsTheLastTwelveCharactersOfTheUserId() {
        ArcTextImageView icon = icons().get(0);
        float startX = icon.getX();
        // An 8 px move each way counts as a tap, so the icon stays put.
        swipe(icon, 8, 8);
        assertEquals(startX, icon.getX(), 0.5f);
        String id = y1.u();
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast holds exactly the last 12 characters of the id: the 13-character tail is
        // absent.
        assertTrue(toast.contains(id.substring(id.length() - 12)));
        assertFalse(toast.contains(id.substring(id.length() - 13)));
    }

    @Test
    public void switchImageExpandAndDestroy() {
        ArcTextImageView icon = icons().get(0);
        icon.setImageResource(R.drawable.common_full_open_on_phone);
        // The same type and unknown types leave the image alone; a new type swaps it.
        Docking.pandaFloatHelper.switchImage(0);
        Docking.pandaFloatHelper.switchImage(7);
        assertNotNull(icon.getDrawable());
        Docking.pandaFloatHelper.switchImage(1);
        // Type 1 changes the image, which here leaves no drawable.
        assertNull(icon.getDrawable());

        // The icon rests at 0.8 scale; expand brings it to full size, upright and opaque.
        assertEquals(0.8f, icon.getScaleX(), 0f);
        Docking.pandaFloatHelper.expand();
        assertEquals(1f, icon.getScaleX(), 0f);
        assertEquals(0f, icon.getRotation(), 0f);
        assertEquals(1f, icon.getAlpha(), 0f);

        // destroy removes the icon and leaves clipChildren on for the content view.
        Docking.pandaFloatHelper.destroy();
        assertTrue(icons().isEmpty());
        assertTrue(content.getClipChildren());
        // After destroy, show adds no icon.
        Docking.pandaFloatHelper.show(0);
        assertTrue(icons().isEmpty());
    }

    @Test
    public void rewardSceneReachesTheGame() {
        String success = decrypt_string.decrypt(new int[]{31679, 243, 208, 222, 219, 237, 218, 200, 222, 205, 219, 218, 219});
        String fail = decrypt_string.decrypt(new int[]{64401, 221, 254, 240, 245, 195, 244, 230, 240, 227, 245, 244, 245});
        // The reward result is posted to the main looper, so Unity's log stays empty until the
        // looper is idled.
        Docking.OnClickRewardButton();
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
        idle(Duration.ZERO);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg.contains(success));

        // The fail callback logs at once, without idling.
        JavaUnity.RewardCallBackFail();
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size());
        assertTrue(ShadowLog.getLogsForTag("Unity").get(1).msg.contains(fail));

        // Delayed ads report nothing back to the game.
        Docking.delayShowAdByScene(decrypt_string.decrypt(new int[]{5604, 183, 140, 139, 147, 180, 150, 139, 148, 151, 177, 173}), 2000);
        // Idling past the 2000 ms delay lets the ad run, so the unchanged count is not just
        // timing.
        idle(Duration.ofSeconds(3));
        assertEquals(2, ShadowLog.getLogsForTag("Unity").size());

        // This scene shows its notice at once, before the ad is requested.
        assertNull(ShadowToast.getTextOfLatestToast());
        AdManager.getInstance().showAdByScene(decrypt_string.decrypt(new int[]{40975, 76, 67, 78, 70, 66, 80, 93, 74, 88, 78, 93, 75}));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shieldStateDecidesTheGachaToastAndRefreshesTheIconOnChange() {
        // Without the property the user is not shielded: time is ready, gacha shows no toast and
        // toShield sets state 0.
        assertTrue(Docking.isTimeReady());
        Docking.OnClickGacha();
        assertNull(ShadowToast.getTextOfLatestToast());
        Docking.toShield();
        assertEquals(0, Docking.shieldState);

        // y1.v() reads this property, so setting it marks the user shielded.
        System.setProperty(SHIELD, "true");
        assertFalse(Docking.isTimeReady());
        Docking.OnClickGacha();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        Object helper = Docking.pandaFloatHelper;
        Docking.toShield();
        // The state becomes 1 and the icon is refreshed in place: the same helper, still one icon.
        assertEquals(1, Docking.shieldState);
        assertSame(helper, Docking.pandaFloatHelper);
        assertEquals(1, icons().size());
    }
}
