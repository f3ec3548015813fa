// Stand-in for AndEngine's Line (the real library is not available here): an entity from
// (x1, y1) to (x2, y2) with a line width; nothing is drawn.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

public class Line extends Entity {

    private final float mX2;
    private final float mY2;
    private float mLineWidth = 1;

    public Line(float x1, float y1, float x2, float y2) {
        super(x1, y1);
        mX2 = x2;
        mY2 = y2;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }
}
