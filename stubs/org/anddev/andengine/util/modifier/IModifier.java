// Stand-in for AndEngine's IModifier (the real library is not available here): a modifier that
// the engine advances each tick on an item until it is finished, and the listener told at the end.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

    void onUpdate(float secondsElapsed, T item);

    boolean isFinished();

    interface IModifierListener<T> {
        void onModifierFinished(IModifier<T> modifier, T item);
    }
}
