// Stand-in for AndEngine's Entity (the real library is not available here): keeps position,
// visibility, alpha, colour, children and entity modifiers; nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

    protected float mX;
    protected float mY;
    private boolean mVisible = true;
    private float mAlpha = 1;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private IEntity mParent;
    private final List<IEntity> mChildren = new ArrayList<IEntity>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public void setColor(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    @Override
    public void attachChild(IEntity child) {
        // Unlike AndEngine's Entity, which throws IllegalStateException when the child already has
        // a parent, this stub adds the child anyway and only repoints its parent, so it stays
        // listed under the old parent too.
        mChildren.add(child);
        child.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity child) {
        boolean removed = mChildren.remove(child);
        if (removed) {
            child.setParent(null);
        }
        return removed;
    }

    @Override
    public void detachChildren() {
        for (IEntity child : mChildren) {
            child.setParent(null);
        }
        mChildren.clear();
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public IEntity getChild(int index) {
        return mChildren.get(index);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public void setParent(IEntity parent) {
        mParent = parent;
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        mEntityModifiers.add(modifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        // Copies, since a modifier's listener or a child may change these lists.
        for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
            if (!mEntityModifiers.contains(modifier)) {
                continue;
            }
            modifier.onUpdate(secondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (IEntity child : new ArrayList<IEntity>(mChildren)) {
            child.onUpdate(secondsElapsed);
        }
    }
}
