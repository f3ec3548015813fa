// Stand-in for AndEngine's IEntity (the real library is not available here): what the project
// calls on an entity held by its interface, plus the parent link and the per-tick update the
// engine drives.
package org.anddev.andengine.entity;

public interface IEntity {

    void setVisible(boolean visible);

    void setAlpha(float alpha);

    void attachChild(IEntity child);

    boolean detachChild(IEntity child);

    void detachChildren();

    void setParent(IEntity parent);

    /** Called by the engine once a tick: runs this entity's modifiers, then its children's. */
    void onUpdate(float secondsElapsed);
}
