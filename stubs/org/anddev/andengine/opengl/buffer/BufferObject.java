// Stand-in for AndEngine's BufferObject (the real library is not available here): a shape's
// vertex buffer, which holds nothing since nothing is drawn.
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
