package com.ralberex.mobile.controls;

/**
 * Determines how button text is shadowed
 */
public enum ButtonTextShadowStyle {
    /**
     * Shadows the button text internally (above)
     */
    INNER,

    /**
     * Shadows the button text externally (below)
     */
    OUTER,

    /**
     * Text is not shadowed
     */
    NONE
}
