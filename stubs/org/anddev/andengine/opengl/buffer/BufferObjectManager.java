// Stand-in for AndEngine's BufferObjectManager (the real library is not available here): holds
// the buffers it is told to unload, until cleared.
package org.anddev.andengine.opengl.buffer;

import java.util.ArrayList;
import java.util.List;

public class BufferObjectManager {

    private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

    private final List<BufferObject> mBufferObjectsToUnload = new ArrayList<BufferObject>();

    public static BufferObjectManager getActiveInstance() {
        return sActiveInstance;
    }

    public void unloadBufferObject(BufferObject bufferObject) {
        mBufferObjectsToUnload.add(bufferObject);
    }

    public void clear() {
        mBufferObjectsToUnload.clear();
    }
}
