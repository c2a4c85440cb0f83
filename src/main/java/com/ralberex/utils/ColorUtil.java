package com.ralberex.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Utility class for {@link android.graphics.drawable.Drawable} objects.
 */
public class ColorUtil {

    /**
     * Helper method for tinting a drawable with a color.
     */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate() keeps the filter off other drawables sharing the same state. The same instance
        // is returned.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
