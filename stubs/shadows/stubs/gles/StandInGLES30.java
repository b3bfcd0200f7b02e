// A plain stand-in for the GPU: Robolectric shadow of the GLES30 calls the neural net part makes
// (buffer ranges, mapping, array textures), backed by GlStandIn's records.
package stubs.gles;

import android.opengl.GLES30;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES30.class)
public class StandInGLES30 {

    @Implementation
    protected static void glBindBufferBase(int target, int index, int buffer) {
        GlStandIn.storageBindings.put(index, new int[]{buffer, 0, GlStandIn.buffers.get(buffer).capacity()});
    }

    @Implementation
    protected static void glBindBufferRange(int target, int index, int buffer, int offset, int size) {
        GlStandIn.storageBindings.put(index, new int[]{buffer, offset, size});
    }

    /**
     * The bound buffer's own memory from offset on, or null (as GL) when the range runs past it.
     */
    @Implementation
    protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
        ByteBuffer memory = GlStandIn.buffers.get(GlStandIn.boundBuffers.get(target));
        if (memory == null || offset < 0 || offset + length > memory.capacity()) {
            return null;
        }
        ByteBuffer range = memory.duplicate();
        range.position(offset).limit(offset + length);
        return range.slice();
    }

    @Implementation
    protected static boolean glUnmapBuffer(int target) {
        return true;
    }

    @Implementation
    protected static void glTexStorage3D(int target, int levels, int internalFormat, int width, int height, int depth) {
        GlStandIn.Texture texture = GlStandIn.textures.get(GlStandIn.boundTextures.get(target));
        texture.internalFormat = internalFormat;
        texture.width = width;
        texture.height = height;
        texture.depth = depth;
    }

    @Implementation
    protected static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, Buffer pixels) {
        GlStandIn.textures.get(GlStandIn.boundTextures.get(target)).data = GlStandIn.copyOf(pixels, GlStandIn.remainingBytes(pixels));
    }

    /** Upload from a pixel unpack buffer: with none bound there is nothing to copy. */
    @Implementation
    protected static void glTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int width, int height, int depth, int format, int type, int offset) {
    }
}
