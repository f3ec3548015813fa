// Stand-in for AndEngine's ChangeableText (the real library is not available here): a text whose
// string can be replaced; the capacity is held, not enforced.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {

    private final int mMaximumLength;

    public ChangeableText(float x, float y, Font font, String text) {
        this(x, y, font, text, text.length());
    }

    public ChangeableText(float x, float y, Font font, String text, int maximumLength) {
        super(x, y, font, text);
        mMaximumLength = maximumLength;
    }

    public void setText(String text) {
        mText = text;
    }
}
