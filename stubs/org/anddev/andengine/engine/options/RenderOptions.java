// Stand-in for AndEngine's RenderOptions (the real library is not available here): holds the
// setting it is given; nothing is rendered.
package org.anddev.andengine.engine.options;

public class RenderOptions {

    private boolean mDisableExtensionVertexBufferObjects;

    public void disableExtensionVertexBufferObjects() {
        mDisableExtensionVertexBufferObjects = true;
    }
}
