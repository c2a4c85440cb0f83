/*
 * Encodes a six-option page rating as the ints 1–6, with 1–5 forming an ineffective-to-effective
 * scale and 6 sitting outside it.
 */
package com.ralberex.api.type;

public enum PageRating {
    VERY_INEFFECTIVE(1), 
    SOMEWHAT_INEFFECTIVE(2), 
    NEITHER_EFFECTIVE_NOR_INEFFECTIVE(3), 
    SOMEWHAT_EFFECTIVE(4), 
    VERY_EFFECTIVE(5), 
    DONT_KNOW(6);
    private int value;

    private PageRating(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any value outside 1–6, e.g. 0 or 7, falls to DONT_KNOW, so the method never returns null.
     */
    public static PageRating valueOf(int value) {
        switch (value) {
        case 1:
            return VERY_INEFFECTIVE;
        case 2:
            return SOMEWHAT_INEFFECTIVE;
        case 3:
            return NEITHER_EFFECTIVE_NOR_INEFFECTIVE;
        case 4:
            return SOMEWHAT_EFFECTIVE;
        case 5:
            return VERY_EFFECTIVE;
        case 6:
            return DONT_KNOW;
        default:
            return DONT_KNOW;
        }
    }
}
