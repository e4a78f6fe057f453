/*
 * Holds three icon-related size constants computed once from 8, 16 and 24 through N0.h_2.g;
 * spacingXLarge has no getter and is read through its static field.
 */
package app.chat.compose;

public final class IconSizes {
    public static final IconSizes INSTANCE;
    public static final float spacingSmall;
    public static final float spacingLarge;
    public static final float spacingXLarge;

    public final float getSpacingSmall() { return spacingSmall; }

    public final float getSpacingLarge() { return spacingLarge; }

    static  {
        INSTANCE = new IconSizes();
        spacingSmall = N0.h_2.g(8);
        spacingLarge = N0.h_2.g(16);
        spacingXLarge = N0.h_2.g(24);
    }
}
