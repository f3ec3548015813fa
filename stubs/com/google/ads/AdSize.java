// Stand-in for the old ad SDK's AdSize (com.google.ads; the real SDK is not available here): the
// banner size, in dp.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
