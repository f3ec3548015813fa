// Stand-in for AndEngine's ColorBackground (the real library is not available here): holds the
// colour it is given; nothing is drawn.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public ColorBackground(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }
}
