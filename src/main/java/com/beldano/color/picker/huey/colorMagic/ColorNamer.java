/*
 * Turns an ARGB colour into the nearest entry of a fixed table of named web colours, and into an
 * "RGB r, g, b" text line. closestColor scans the whole table on every call and parses each
 * entry's hex as it goes. It builds its ColorInfo from the winning entry, not from the input
 * colour, so the name, hex and value it returns always describe the same table colour. Both
 * methods are static and share only the constant table.
 */
package com.beldano.color.picker.huey.colorMagic;

import android.graphics.Color;

import com.beldano.color.picker.huey.data.ColorInfo;

/**
 * Names a colour after the nearest of the CSS named colours, by distance in RGB.
 */
public class ColorNamer {

    // Each entry is the hex, a space and the name.
    private static final String[] COLORS = {
            "#F0F8FF Alice Blue", "#FAEBD7 Antique White", "#7FFFD4 Aquamarine", "#F0FFFF Azure",
            "#F5F5DC Beige", "#FFE4C4 Bisque", "#000000 Black", "#FFEBCD Blanched Almond",
            "#0000FF Blue", "#8A2BE2 Blue Violet", "#A52A2A Brown", "#DEB887 Burlywood",
            "#5F9EA0 Cadet Blue", "#7FFF00 Chartreuse", "#D2691E Chocolate", "#FF7F50 Coral",
            "#6495ED Cornflower Blue", "#FFF8DC Cornsilk", "#DC143C Crimson", "#00FFFF Cyan",
            "#00008B Dark Blue", "#008B8B Dark Cyan", "#B8860B Dark Goldenrod", "#A9A9A9 Dark Grey",
            "#006400 Dark Green", "#BDB76B Dark Khaki", "#8B008B Dark Magenta", "#556B2F Dark Olive Green",
            "#FF8C00 Dark Orange", "#9932CC Dark Orchid", "#8B0000 Dark Red", "#E9967A Dark Salmon",
            "#8FBC8F Dark Sea Green", "#483D8B Dark Slate Blue", "#2F4F4F Dark Slate Grey",
            "#00CED1 Dark Turquoise", "#9400D3 Dark Violet", "#FF1493 Deep Pink", "#00BFFF Deep Sky Blue",
            "#696969 Dim Grey", "#1E90FF Dodger Blue", "#B22222 Firebrick", "#FFFAF0 Floral White",
            "#228B22 Forest Green", "#DCDCDC Gainsboro", "#F8F8FF Ghost White", "#FFD700 Gold",
            "#DAA520 Goldenrod", "#808080 Grey", "#008000 Green", "#ADFF2F Green Yellow",
            "#F0FFF0 Honeydew", "#FF69B4 Hot Pink", "#CD5C5C Indian Red", "#4B0082 Indigo",
            "#FFFFF0 Ivory", "#F0E68C Khaki", "#E6E6FA Lavender", "#FFF0F5 Lavender Blush",
            "#7CFC00 Lawn Green", "#FFFACD Lemon Chiffon", "#ADD8E6 Light Blue", "#F08080 Light Coral",
            "#E0FFFF Light Cyan", "#FAFAD2 Light Goldenrod Yellow", "#D3D3D3 Light Grey",
            "#90EE90 Light Green", "#FFB6C1 Light Pink", "#FFA07A Light Salmon", "#20B2AA Light Sea Green",
            "#87CEFA Light Sky Blue", "#778899 Light Slate Grey", "#B0C4DE Light Steel Blue",
            "#FFFFE0 Light Yellow", "#00FF00 Lime", "#32CD32 Lime Green", "#FAF0E6 Linen",
            "#FF00FF Magenta", "#800000 Maroon", "#66CDAA Medium Aquamarine", "#0000CD Medium Blue",
            "#BA55D3 Medium Orchid", "#9370DB Medium Purple", "#3CB371 Medium Sea Green",
            "#7B68EE Medium Slate Blue", "#00FA9A Medium Spring Green", "#48D1CC Medium Turquoise",
            "#C71585 Medium Violet Red", "#191970 Midnight Blue", "#F5FFFA Mint Cream", "#FFE4E1 Misty Rose",
            "#FFE4B5 Moccasin", "#FFDEAD Navajo White", "#000080 Navy", "#FDF5E6 Old Lace",
            "#808000 Olive", "#6B8E23 Olive Drab", "#FFA500 Orange", "#FF4500 Orange Red",
            "#DA70D6 Orchid", "#EEE8AA Pale Goldenrod", "#98FB98 Pale Green", "#AFEEEE Pale Turquoise",
            "#DB7093 Pale Violet Red", "#FFEFD5 Papaya Whip", "#FFDAB9 Peach Puff", "#CD853F Peru",
            "#FFC0CB Pink", "#DDA0DD Plum", "#B0E0E6 Powder Blue", "#800080 Purple",
            "#663399 Rebecca Purple", "#FF0000 Red", "#BC8F8F Rosy Brown", "#4169E1 Royal Blue",
            "#8B4513 Saddle Brown", "#FA8072 Salmon", "#F4A460 Sandy Brown", "#2E8B57 Sea Green",
            "#FFF5EE Seashell", "#A0522D Sienna", "#C0C0C0 Silver", "#87CEEB Sky Blue",
            "#6A5ACD Slate Blue", "#708090 Slate Grey", "#FFFAFA Snow", "#00FF7F Spring Green",
            "#4682B4 Steel Blue", "#D2B48C Tan", "#008080 Teal", "#D8BFD8 Thistle", "#FF6347 Tomato",
            "#40E0D0 Turquoise", "#EE82EE Violet", "#F5DEB3 Wheat", "#FFFFFF White",
            "#F5F5F5 White Smoke", "#FFFF00 Yellow", "#9ACD32 Yellow Green"};

    /**
     * The named colour nearest to color, as a ColorInfo holding its name, "#RRGGBB" and opaque
     * value. On a tie the entry listed first wins.
     */
    public static ColorInfo closestColor(int color) {
        // Stays null only until the first entry. Any distance is at most 3 × 255² = 195075, which
        // is below Integer.MAX_VALUE, so the first entry always wins the comparison and closest is
        // never null by the substring calls below.
        String closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (String entry : COLORS) {
            // The first seven characters of an entry are "#RRGGBB". parseColor turns them into an
            // opaque ARGB int, so only the RGB channels are ever compared.
            int named = Color.parseColor(entry.substring(0, 7));
            // The alpha of color is ignored, so a half-transparent orange gets the same name as an
            // opaque one.
            int dr = Color.red(color) - Color.red(named);
            int dg = Color.green(color) - Color.green(named);
            int db = Color.blue(color) - Color.blue(named);
            // Squared Euclidean distance in RGB. The square root is skipped because it does not
            // change which entry is nearest. Example: (250, 160, 10) against Orange (255, 165, 0)
            // gives 25 + 25 + 100 = 150, and against Dark Orange (255, 140, 0) gives 25 + 400 +
            // 100 = 525, so Orange wins.
            int distance = dr * dr + dg * dg + db * db;
            if (distance < closestDistance) {
                closest = entry;
                closestDistance = distance;
            }
        }
        String hex = closest.substring(0, 7);
        // substring(8) skips the seven hex characters and the space after them to leave the name.
        // The value is parsed from the table hex, so a picked (250, 160, 10) comes back as
        // 0xFFFFA500.
        return new ColorInfo(closest.substring(8), hex, Color.parseColor(hex));
    }

    /**
     * The details' RGB line, such as "RGB 255, 165, 0".
     */
    public static String colorToRGBString(int color) {
        // Only the three channels are printed; alpha is dropped.
        return "RGB " + Color.red(color) + ", " + Color.green(color) + ", " + Color.blue(color);
    }
}
