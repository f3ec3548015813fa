// Stand-in for AndEngine's entity AlphaModifier (the real library is not available here): moves
// the entity's alpha linearly from one value to another over its duration, then tells its
// listener.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public class AlphaModifier implements IEntityModifier {

    private final float mDuration;
    private final float mFromAlpha;
    private final float mToAlpha;
    private float mSecondsElapsed;
    private boolean mFinished;
    private IModifier.IModifierListener<IEntity> mModifierListener;

    public AlphaModifier(float duration, float fromAlpha, float toAlpha) {
        mDuration = duration;
        mFromAlpha = fromAlpha;
        mToAlpha = toAlpha;
    }

    public void setModifierListener(IModifier.IModifierListener<IEntity> listener) {
        mModifierListener = listener;
    }

    @Override
    public void onUpdate(float secondsElapsed, IEntity item) {
        if (mFinished) {
            return;
        }
        mSecondsElapsed += secondsElapsed;
        if (mSecondsElapsed >= mDuration) {
            item.setAlpha(mToAlpha);
            mFinished = true;
            if (mModifierListener != null) {
                mModifierListener.onModifierFinished(this, item);
            }
        } else {
            item.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * mSecondsElapsed / mDuration);
        }
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
