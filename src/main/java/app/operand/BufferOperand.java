/*
 * Owns one shader storage buffer holding a tensor of width, height and channels, with elements of
 * typeSize bytes. The constructor allocates uninitialised storage. writeFloats fills it from the
 * CPU by mapping the range, converting to half floats when the element size is 2, and readFloats
 * reads it back through PaddingCalculator. bindTo attaches the whole buffer to a storage-buffer
 * binding, and release deletes it, after which the handle must not be used.
 */
package app.operand;

import app.model.PaddingCalculator;

import android.opengl.GLES31;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Полный GPU-буфер фиксированного размера. Диапазон совпадает с целым буфером.
 */
public class BufferOperand implements Operand {
    public final int bufferId;
    public final int width;
    public final int height;
    public final int channels;
    public final int sizeBytes;
    public final int elementSize;

    @Override
    public void writeFloats(float[] data) {
        int bufferId = this.bufferId;
        int bytes = this.elementSize;
        // The mapped length follows the data, not sizeBytes: 1024 floats at 2 bytes map 2048 bytes
        // from the start. A mapping past the end makes GL return null, which leads to the
        // exception below.
        int sizeBytes = data.length * bytes;

        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferId);
        Buffer mappedBuffer = GLES31.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 0, sizeBytes, GLES31.GL_MAP_WRITE_BIT);
        if (mappedBuffer == null) {
            throw new RuntimeException("Error write Buffer ID = " + bufferId);
        }
        // Java byte buffers default to big-endian, so native order is required for the GPU to see
        // correct float bits.
        final ByteBuffer mappedByteBuffer = ((ByteBuffer) mappedBuffer).order(ByteOrder.nativeOrder());
        ((Buffer) mappedByteBuffer).rewind();

        // Only 4-byte and 2-byte elements have a write branch.
        if (bytes == 4) {
            FloatBuffer mappedFloatBuffer = mappedByteBuffer.asFloatBuffer();
            mappedFloatBuffer.put(data);
            ((Buffer) mappedFloatBuffer).rewind();

        } else if (bytes == 2) {
            ShortBuffer mappedHalfFloatBuffer = mappedByteBuffer.asShortBuffer();
            mappedHalfFloatBuffer.put(PaddingCalculator.toHalfFloats(data));
            ((Buffer) mappedHalfFloatBuffer).rewind();
        }

        GLES31.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        // Unbinding leaves the generic storage-buffer target at 0 for later code.
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

    }

    /**
     * @param shape    размеры [batch, channels, height, width].
     * @param data     не используется.
     * @param typeSize размер float в байтах (4 для FP32).
     */
    public BufferOperand(int[] shape, float[] data, int typeSize) {
        if (shape.length != 4) {
            throw new RuntimeException("Wrong OperandBuffer size = " + shape.length + " !!! ");
        }
        this.width = shape[3];
        this.height = shape[2];
        this.channels = shape[1];
        this.elementSize = typeSize;
        // For example, shape [1, 16, 32, 32] with typeSize 2 gives 32*32*16*2 = 32768 bytes; the
        // batch dimension is not counted.
        this.sizeBytes = width * height * channels * typeSize;

        int[] handles = {0};
        GLES31.glGenBuffers(1, handles, 0);

        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, handles[0]);
        // Null data reserves storage without contents, so the values are undefined until written.
        GLES31.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, sizeBytes, null, GLES31.GL_DYNAMIC_COPY);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);


        bufferId = handles[0];
    }

    @Override
    public int getElementSize() {
        return elementSize;
    }

    @Override
    public void bindTo(int index, int glAccess) {
        // SSBO всегда доступен на чтение и запись
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, index, bufferId);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public float[] readFloats() {
        return PaddingCalculator.readBuffer(bufferId, sizeBytes, elementSize);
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
        return bufferId;
    }

    @Override
    public void release() {
        int[] handles = {bufferId};
        GLES31.glDeleteBuffers(1, handles, 0);
    }

    @Override
    public String toString() {
        return "OperandBuffer{" +
                "mBufferID=" + bufferId + ", mSize_X_Width=" + width + ", mSize_Y_Height=" + height +
                ", mSize_Z_Channel=" + channels + ", mBufferSizeBytes=" + sizeBytes + ", mFloatSizeInBytes=" + elementSize + '}';
    }
}
