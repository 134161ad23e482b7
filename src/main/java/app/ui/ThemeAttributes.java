package app.ui;

/**
 * holds a pair of resource ids
 */
public final class ThemeAttributes {

    /**
     * Two entries, in this order; the array is public and writable by any caller.
     */
    public static final int[] themeAttributeIds = new int[] {
            2130969540,
            2130969541,
    };
}
