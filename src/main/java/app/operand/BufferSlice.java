/*
 * Views a byte range of a BufferOperand as its own operand, with separate width, height and
 * channel counts. The slice owns no GL object: reads, writes and bindings all go to the parent's
 * buffer handle, shifted by the slice offset, and release deletes nothing. The first constructor
 * call caches the device's storage-buffer offset alignment in a static field shared by every
 * slice. Each offset must be a multiple of that alignment, because glBindBufferRange rejects
 * unaligned offsets.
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
 * Диапазон внутри GPU-буфера с заданными смещением и размером в байтах.
 */
public class BufferSlice implements Operand {
    public final BufferOperand operand;
    public final int width;
    public final int height;
    public final int channels;
    public final int offset;
    public final int sizeBytes;
    /**
     * This is zero until the first slice is built; it is then filled from GL once and reused, so a
     * current GL context is needed at that first construction.
     */
    public static int alignment;

    public BufferSlice(BufferOperand buffer, int[] shape, int offsetInBytes, int sizeInBytes) {
        this.width = PaddingCalculator.widthOf(shape);
        this.height = PaddingCalculator.heightOf(shape);
        this.channels = PaddingCalculator.channelsOf(shape);
        this.operand = buffer;
        this.offset = offsetInBytes;
        this.sizeBytes = sizeInBytes;

        if (alignment == 0) {
            int[] handles = {0};
            GLES31.glGetIntegerv(GLES31.GL_SHADER_STORAGE_BUFFER_OFFSET_ALIGNMENT, handles, 0);
            alignment = handles[0];
        }
        // For example, with alignment 256, offset 512 passes while 300 fails, since 300 % 256 =
        // 44.
        if (offsetInBytes % BufferSlice.alignment != 0) {
            throw new RuntimeException("Wrong Buffer alignment Offset = " + offsetInBytes
                    + "   Alignment = " + BufferSlice.alignment + "   Offset % Alignment = " + (offsetInBytes % BufferSlice.alignment));
        }
    }

    @Override
    public float[] readFloats() {
        int bufferId = operand.getHandle();
        int offset = this.offset;
        int sizeBytes = this.sizeBytes;
        int bytes = operand.getElementSize();
        // The element count comes from the slice size: 4096 bytes at 2 bytes each give 2048
        // floats.
        int floatCount = sizeBytes / bytes;

        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferId);

        Buffer mappedBuffer = GLES31.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, offset, sizeBytes, GLES31.GL_MAP_READ_BIT);
        if (mappedBuffer == null) {
            throw new RuntimeException("Error READ Buffer Range ID = " + bufferId);
        }
        float[] result = new float[floatCount];

        // Native order is needed because Java byte buffers default to big-endian.
        final ByteBuffer mappedByteBuffer = ((ByteBuffer) mappedBuffer).order(ByteOrder.nativeOrder());
        ((Buffer) mappedByteBuffer).rewind();

        if (bytes == 4) {
            FloatBuffer mf = mappedByteBuffer.asFloatBuffer();
            mf.get(result);
            ((Buffer) mf).rewind();
        } else if (bytes == 2) {
            PaddingCalculator.readHalfFloats(mappedByteBuffer.asShortBuffer(), result);
        }

        GLES31.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

        return result;
    }

    @Override
    public int getHandle() {
        return operand.getHandle();
    }

    @Override
    public int getElementSize() {
        return operand.getElementSize();
    }

    @Override
    public void writeFloats(float[] data) {
        int bufferId = operand.getHandle();
        int offset = this.offset;
        int bytes = operand.getElementSize();
        // The mapped length comes from the length of data, starting at the slice offset, so the
        // caller decides how many bytes are written.
        int sizeBytes = data.length * bytes;

        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferId);
        Buffer mappedBuffer = GLES31.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, offset, sizeBytes, GLES31.GL_MAP_WRITE_BIT);
        if (mappedBuffer == null) {
            throw new RuntimeException("Error write Buffer ID = " + bufferId);
        }
        final ByteBuffer mappedByteBuffer = ((ByteBuffer) mappedBuffer).order(ByteOrder.nativeOrder());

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
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);
    }

    @Override
    public int getOffset() {
        return offset;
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
    public void bindTo(int index, int glAccess) {
        // Binds only the range [offset, offset + sizeBytes) of the parent buffer; glAccess is not
        // used.
        GLES31.glBindBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, index, operand.getHandle(), offset, sizeBytes);
    }

    /**
     * Deletes nothing, because the buffer belongs to the parent BufferOperand, whose release
     * deletes it.
     */
    @Override
    public void release() {

    }
}
