// Stand-in for AndEngine's Text (the real library is not available here): a shape holding a
// string in a font; nothing is drawn or measured, and getText() reads the string back.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends RectangularShape {

    private final Font mFont;
    protected String mText;

    public Text(float x, float y, Font font, String text) {
        super(x, y, 0, 0);
        mFont = font;
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
