/*
 * Builds five-colour palettes around one base colour by converting it to HSV and shifting hue,
 * saturation and value by fixed amounts. createColors dispatches to one of three builders, each
 * writing into the caller's array: the unchanged base goes in slot 2 and derived colours in slots
 * 0, 1, 3 and 4, so the array needs at least five entries.
 */
package com.beldano.color.picker.huey.colorMagic;

import android.graphics.Color;

public class ColorCreator {


    public static final int COMPLEMENTARY = 0;
    public static final int ANALOGOUS = 1;
    public static final int MONOCHROMATIC = 2;

    public static void createColors(int base, int schemeType, int[] colorList) {
        // An unknown scheme type matches no case and leaves the array as it was.
        switch (schemeType) {
            case COMPLEMENTARY:
                createComplementary(base, colorList);
                break;
            case ANALOGOUS:
                createAnalogous(base, colorList);
                break;
            case MONOCHROMATIC:
                createMonochromatic(base, colorList);
                break;
        }
    }

    private static void createMonochromatic(int input, int[] colors) {
        float[] hsv = new float[3];
        Color.colorToHSV(input, hsv);
        colors[2] = input;
        // Hue stays fixed here; only saturation and value move, so every slot is a shade of the
        // same hue.
        float h = hsv[0], s = hsv[1], v = hsv[2];
        colors[0] = hsv2Color(h, s, v + 0.3f);
        colors[1] = hsv2Color(h, s - 0.3f, v + 0.1f);
        colors[3] = hsv2Color(h, s, v - 0.2f);
        colors[4] = hsv2Color(h, s - 0.3f, v + 0.3f);
    }

    private static void createComplementary(int input, int[] colors) {
        float[] hsv = new float[3];
        Color.colorToHSV(input, hsv);
        colors[2] = input;
        float h = hsv[0], s = hsv[1], v = hsv[2];
        colors[0] = hsv2Color(h, s - 0.1f, v + 0.1f);
        colors[1] = hsv2Color(h, s + 0.1f, v - 0.1f);
        // Slots 3 and 4 sit opposite the base on the colour wheel: a hue of 200 becomes 380, which
        // hsv2Color wraps to 20.
        colors[3] = hsv2Color(h + 180, s - 0.1f, v - 0.1f);
        colors[4] = hsv2Color(h + 180, s - 0.1f, v + 0.1f);
    }

    private static void createAnalogous(int input, int[] colors) {
        float[] hsv = new float[3];
        Color.colorToHSV(input, hsv);
        colors[2] = input;
        float h = hsv[0], s = hsv[1], v = hsv[2];
        // Neighbours 15 and 30 degrees either side of the base hue; a base hue of 10 minus 30
        // gives -20, which hsv2Color wraps to 340.
        colors[0] = hsv2Color(h - 15, s - 0.1f, v + 0.1f);
        colors[1] = hsv2Color(h - 30, s + 0.1f, v + 0.1f);
        colors[3] = hsv2Color(h + 15, s - 0.1f, v + 0.1f);
        colors[4] = hsv2Color(h + 30, s - 0.1f, v + 0.1f);

    }

    /**
     * HSVToColor takes the three components as one float array and returns a fully opaque colour.
     * It reads a hue outside [0, 360) as 0, so the hue is wrapped onto the wheel first.
     */
    private static int hsv2Color(float h, float s, float v) {
        float[] hsv = new float[]{(h % 360 + 360) % 360, s, v};
        return Color.HSVToColor(hsv);
    }
}
