// Stand-in for com.facebook.android:audience-network-sdk's AdSize, which no registry here serves.
// Only the banner sizes the app asks for.
package com.facebook.ads;

/**
 * The size of a banner: full width, a fixed height in dp.
 */
public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    /**
     * The banner height in dp.
     */
    public int getHeight() {
        return height;
    }
}
