package com.ralberex.utils;

import android.content.res.Resources;

/**
 * Converts density-independent pixels with the system's display metrics.
 */
public class DimenUtils {

    /**
     * @param dp a size in dp
     * @return the size in pixels, rounded. For example, 12dp at density 2.0 gives 24px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
