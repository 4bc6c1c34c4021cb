/*
 * Tests ArcTextImageView by drawing it into a TextOnPathRecorder and measuring where the recorded
 * text lies on its path. Every test starts from a 100 by 100 view with radius ratio 1 and an arc
 * from 270 sweeping -170, so the circle has centre (50, 50) and radius 50. Native graphics gives
 * the text real measured widths.
 */
package com.dornelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcTextImageViewTest {
    private ArcTextImageView view;

    @Before
    public void setUp() {
        view = new ArcTextImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        view.setArcText("ABCDEFGH");
        view.setRadiusRatio(1f);
        view.setArcRange(270f, -170f);
    }

    /**
     * Angle of a point around the centre in Android's screen degrees; atan2 returns -180 to 180,
     * so 185 degrees comes back as -175.
     */
    private static double angleDeg(float[] at) {
        return Math.toDegrees(Math.atan2(at[1] - 50, at[0] - 50));
    }

    /** Positive where the text runs clockwise, so the tops of its glyphs face away from the centre. */
    private static float turn(float[] at) {
        // Cross product of the vector from the centre and the path's tangent; with y pointing
        // down, a positive value means the path runs clockwise there.
        return (at[0] - 50) * at[3] - (at[1] - 50) * at[2];
    }

    @Test
    public void textIsCentredAlongTheGivenArc() {
        TextOnPathRecorder drawn = new TextOnPathRecorder(view);
        assertEquals("ABCDEFGH", drawn.text);
        float[] start = drawn.atText(0f);
        float[] middle = drawn.atText(0.5f);
        float[] end = drawn.atText(1f);
        assertEquals(50.0, Math.hypot(start[0] - 50, start[1] - 50), 0.5);
        // 270 sweeping -170 ends at 100, so the middle of the arc is at 185 degrees, on the left.
        assertEquals(-175.0, angleDeg(middle), 1.0);
        // The arc from 100 to 270 lies wholly on the left half, so both ends of the text have x
        // below 50.
        assertTrue(start[0] < 50 && end[0] < 50);

        view.setArcRange(-90f, 170f);
        // -90 with sweep 170 already runs clockwise with tops outward, so it is drawn as given and
        // its middle is -90 + 85 = -5.
        assertEquals(-5.0, angleDeg(new TextOnPathRecorder(view).atText(0.5f)), 1.0);
    }

    @Test
    public void headToCenterAndKeepUprightChooseTheWayTheGlyphsFace() {
        view.setHeadToCenter(false);
        // Without headToCenter the path turns clockwise; with it, counter-clockwise.
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) > 0);
        view.setHeadToCenter(true);
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) < 0);

        // Along the bottom with the tops outward the text would read upside down.
        view.setHeadToCenter(false);
        // 0 to 180 runs clockwise along the bottom; the middle at 90 has sine 1, so outward tops
        // point down the screen.
        view.setArcRange(0f, 180f);
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) > 0);
        view.setKeepUpright(true);
        // keepUpright reverses the run, turning the path counter-clockwise.
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) < 0);

        // The icon's tilt on the right edge counts as well.
        view.setArcRange(270f, -170f);
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) > 0);
        // Rotation -50 moves the middle from 185 to 135, where the text would read upside down;
        // keepUpright, still on from above, reverses it.
        view.setRotation(-50f);
        assertTrue(turn(new TextOnPathRecorder(view).atText(0.5f)) < 0);
    }

    @Test
    public void settersChangeWhatIsDrawn() {
        view.setTextSizePx(20f);
        view.setTextColorInt(Color.RED);
        view.setRadiusRatio(0.5f);
        view.setArcTextShadowEnabled(false);
        TextOnPathRecorder drawn = new TextOnPathRecorder(view);
        assertEquals(20f, drawn.paint.getTextSize(), 0f);
        assertEquals(Color.RED, drawn.paint.getColor());
        assertEquals(0f, drawn.paint.getShadowLayerRadius(), 0f);
        float[] start = drawn.atText(0f);
        // Ratio 0.5 of half the 100 px side gives radius 25.
        assertEquals(25.0, Math.hypot(start[0] - 50, start[1] - 50), 0.5);

        view.setArcTextShadowEnabled(true);
        assertTrue(new TextOnPathRecorder(view).paint.getShadowLayerRadius() > 0f);

        view.setArcText("");
        // Empty text draws nothing along a path, so the recorder keeps null.
        assertNull(new TextOnPathRecorder(view).text);
    }
}
