/*
 * Holds a spacing scale of seven static constants, each built once from an input that grows with
 * the name: 4, 8, 12, 16, 24, 32 and 48 through N0.h_2.g. INSTANCE is the singleton, and each
 * value has a getter.
 */
package app.chat.compose;

public final class SpacingTokens {
    public static final SpacingTokens INSTANCE;
    public static final float spacingMd;
    public static final float spacingSm;
    public static final float spacingXs;
    public static final float spacingLg;
    public static final float spacingXxs;
    public static final float spacingXl;
    public static final float spacingXxl;

    public final float getSpacingMd() { return spacingMd; }

    public final float getSpacingSm() { return spacingSm; }

    public final float getSpacingXs() { return spacingXs; }

    public final float getSpacingLg() { return spacingLg; }

    public final float getSpacingXxs() { return spacingXxs; }

    public final float getSpacingXl() { return spacingXl; }

    public final float getSpacingXxl() { return spacingXxl; }

    static  {
        INSTANCE = new SpacingTokens();
        // Steps double from 4 to 8, then rise by 4 up to 16, then by 8 up to 32, and jump by 16 to
        // 48.
        spacingXxs = N0.h_2.g(4);
        spacingXs = N0.h_2.g(8);
        spacingSm = N0.h_2.g(12);
        spacingMd = N0.h_2.g(16);
        spacingLg = N0.h_2.g(24);
        spacingXl = N0.h_2.g(32);
        spacingXxl = N0.h_2.g(48);
    }
}
