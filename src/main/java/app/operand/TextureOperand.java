/*
 * Owns a single-level 2D texture array whose layers are the channels of a tensor shape. The
 * constructor allocates immutable storage in the given internal format and uploads initialData
 * layer by layer wherever it covers a whole layer. Reads and writes go through TextureBufferCopy,
 * bindTo attaches the whole array as a layered image, and release deletes the texture.
 */
package app.operand;

import app.gpu.transfer.TextureBufferCopy;

import android.opengl.GLES31;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL_TEXTURE_2D_ARRAY, где {@code channel} — число слоёв массива.
 */
public class TextureOperand implements Operand {
    public final int textureId;
    public final int format;
    public final int width;
    public final int height;
    public final int channels;
    public final int sizeBytes;

    @Override
    public void writeFloats(float[] data) {
        TextureBufferCopy.writeFloatsToTexture(this, data);
    }

    @Override
    public int getElementSize() {
        // Returns the GL internal format constant, such as GL_R32F, rather than a byte count.
        return format;
    }

    public static TextureOperand create(int[] shape) {
        // Creates a single-channel 32-bit float texture with no initial data.
        return new TextureOperand(shape, null, GLES31.GL_R32F);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public float[] readFloats() {
        return TextureBufferCopy.readFloatsFromTexture(this);
    }

    /**
     * @param shape      размеры [batch, channels, height, width].
     * @param textureFmt внутренний формат
     */
    public TextureOperand(int[] shape, float[] initialData, int textureFmt) {
        this.format = textureFmt;
        // GL_R32F is uploaded as one float per texel, and every other format as four (RGBA).
        int pixelFormat = textureFmt == GLES31.GL_R32F ? GLES31.GL_RED : GLES31.GL_RGBA;
        if (shape.length != 4) {
            throw new RuntimeException("Wrong OperandBuffer size !");
        }
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];

        // Counts 4 bytes per element whatever the format, so 32×32×8 gives 32768.
        this.sizeBytes = width * height * channels * 4;

        int[] handles = new int[1];
        GLES31.glGenTextures(1, handles, 0);
        int newTextureId = handles[0];
        if (newTextureId == 0) {
            throw new RuntimeException("Can not create texture !!!");
        }

        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, newTextureId);
        // Immutable storage: the size and format are fixed for the life of the texture.
        GLES31.glTexStorage3D(GLES31.GL_TEXTURE_2D_ARRAY, 1, textureFmt, width, height, channels);
        FloatBuffer pixels = null;
        if (initialData != null) {
            // initialData is copied into a direct native-order buffer, which the GL bindings need
            // in order to read the floats.
            pixels = ByteBuffer.allocateDirect(initialData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            pixels.put(initialData);
        }
        int layerFloats = width * height * (pixelFormat == GLES31.GL_RED ? 1 : 4);
        for (int layer = 0; layer < channels; layer++) {
            // A layer is uploaded from the data only if it lies wholly inside it. For a 4×4
            // GL_R32F array with 3 layers, each layer is 16 floats, so 40 floats fill layers 0 and
            // 1 (32 ≤ 40) while layer 2 (48 > 40) takes the other call.
            if (pixels != null && (layer + 1) * layerFloats <= initialData.length) {
                pixels.position(layer * layerFloats);
                GLES31.glTexSubImage3D(GLES31.GL_TEXTURE_2D_ARRAY, 0, 0, 0, layer, width, height, 1, pixelFormat, GLES31.GL_FLOAT, pixels);
            } else {
                GLES31.glTexSubImage3D(GLES31.GL_TEXTURE_2D_ARRAY, 0, 0, 0, layer, width, height, 1, pixelFormat, GLES31.GL_FLOAT, 0);
            }
        }
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, 0);

        this.textureId = handles[0];
    }

    @Override
    public int getSizeBytes() {
        return sizeBytes;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getHandle() {
        return textureId;
    }

    @Override
    public void bindTo(int index, int glAccess) {
        // Binds level 0 with layered set, so all layers are visible to the shader, using the
        // storage format.
        GLES31.glBindImageTexture(index, textureId, 0, true, 0, glAccess, format);
    }

    @Override
    public void release() {
        int[] handles = {textureId};
        GLES31.glDeleteTextures(1, handles, 0);
    }

    @Override
    public String toString() {
        return "OperandTexture{" + " c = " + channels + " h = " + height + " w = " + width + " mType = " + (format == GLES31.GL_R32F ? "GLES31.GL_R32F" : format == GLES31.GL_RGBA32F ? "GLES31.GL_RGBA32F" : format == GLES31.GL_RGBA16F ? "GLES31.GL_RGBA16F" : "UNKNOWN") + '}';
    }
}
