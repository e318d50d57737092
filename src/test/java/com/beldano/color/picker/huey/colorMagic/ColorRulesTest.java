/*
 * Checks the two colour rules directly, with no activity involved. Naming must pick the nearest
 * table colour by all three RGB channels, and each scheme must keep the base in colors[2] while
 * turning hue or brightness around it. Hues are read back through Color.colorToHSV and compared
 * within 2 degrees, since converting to integer RGB rounds them.
 */
package com.beldano.color.picker.huey.colorMagic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.beldano.color.picker.huey.data.ColorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules the picker rests on: naming by the nearest colour, and the three schemes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorRulesTest {

    private static float[] hsv(int color) {
        // colorToHSV fills hue in degrees (0 to 360), then saturation and value in 0 to 1.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv;
    }

    @Test
    public void closestColorNamesTheNearestNamedColour() {
        // Its distance to Orange (255, 165, 0) is 25 + 25 + 100 = 150, against 525 for Dark Orange
        // (255, 140, 0).
        ColorInfo orange = ColorNamer.closestColor(Color.rgb(250, 160, 10));
        assertEquals("Orange", orange.name);
        assertEquals("#FFA500", orange.hex);
        assertEquals(0xFFFFA500, orange.value);
        // Every channel counts: Navy (0, 0, 128) is nearer than Dark Blue (0, 0, 139) or Midnight
        // Blue (25, 25, 112).
        assertEquals("Navy", ColorNamer.closestColor(Color.rgb(0, 0, 120)).name);
        assertEquals("RGB 255, 165, 0", ColorNamer.colorToRGBString(0xFFFFA500));
    }

    @Test
    public void schemesKeepTheBaseInTheMiddleAndTurnAroundTheHueWheel() {
        int[] colors = new int[5];
        int blue = Color.HSVToColor(new float[]{240, 0.6f, 0.6f});
        ColorCreator.createColors(blue, ColorCreator.COMPLEMENTARY, colors);
        assertEquals(blue, colors[2]);
        // Hue 240 plus 180 wraps to 420 − 360 = 60.
        assertEquals(60, hsv(colors[3])[0], 2);
        assertEquals(60, hsv(colors[4])[0], 2);

        ColorCreator.createColors(Color.HSVToColor(new float[]{10, 0.6f, 0.6f}), ColorCreator.ANALOGOUS, colors);
        // The analogous hues sit 15 and 30 degrees either side of 10. Below zero they wrap: 10 −
        // 15 = −5 becomes 355.
        assertEquals(355, hsv(colors[0])[0], 2);
        assertEquals(340, hsv(colors[1])[0], 2);
        assertEquals(25, hsv(colors[3])[0], 2);
        assertEquals(40, hsv(colors[4])[0], 2);

        ColorCreator.createColors(blue, ColorCreator.MONOCHROMATIC, colors);
        assertEquals(blue, colors[2]);
        assertEquals(240, hsv(colors[0])[0], 2);
        // The monochromatic scheme keeps hue 240 and changes only brightness: brighter in
        // colors[0] and darker in colors[3].
        assertTrue(hsv(colors[0])[2] > hsv(blue)[2]);
        assertTrue(hsv(colors[3])[2] < hsv(blue)[2]);
    }
}
