/*
 * Holds shared size constants as static floats, each computed once in the static initializer by
 * passing a number to N0.h_2.g. The INSTANCE singleton exposes getters for six of the nine values,
 * while spacingXLarge, cornerRadius and iconGap are read only through their static fields.
 */
package app.chat.compose;

public final class CardSizes {
    public static final CardSizes INSTANCE;
    public static final float spacingLarge;
    public static final float spacingSmall;
    public static final float spacingMedium;
    public static final float spacingXLarge;
    public static final float cornerRadius;
    public static final float elevation;
    public static final float borderWidth;
    public static final float cardHeight;
    public static final float iconGap;

    public final float getSpacingMedium() { return spacingMedium; }

    public final float getSpacingLarge() { return spacingLarge; }

    public final float getElevation() { return elevation; }

    public final float getBorderWidth() { return borderWidth; }

    public final float getSpacingSmall() { return spacingSmall; }

    public final float getCardHeight() { return cardHeight; }

    static  {
        INSTANCE = new CardSizes();
        // Inputs are 20, 12, 14 and 18 for spacingLarge, spacingSmall, spacingMedium and
        // spacingXLarge, so compare the numbers rather than the names when picking a spacing.
        spacingLarge = N0.h_2.g(20);
        spacingSmall = N0.h_2.g(12);
        spacingMedium = N0.h_2.g(14);
        spacingXLarge = N0.h_2.g(18);
        // cornerRadius and elevation are built from the same input of 6.
        cornerRadius = N0.h_2.g((float)6);
        elevation = N0.h_2.g((float)6);
        borderWidth = N0.h_2.g((float)3);
        cardHeight = N0.h_2.g((float)24);
        iconGap = N0.h_2.g((float)10);
    }
}
