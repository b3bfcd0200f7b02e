package app.model;

import android.opengl.GLES31;
import android.util.Half;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shape, padding and half float helpers, plus the reads and uploads that move operand and
 * parameter data between Java and GL.
 */
public class PaddingCalculator {

    /**
     * Shapes are [batch, channels, height, width].
     */
    public static int widthOf(int[] shape) {
        return shape[3];
    }

    public static int heightOf(int[] shape) {
        return shape[2];
    }

    public static int channelsOf(int[] shape) {
        return shape[1];
    }

    /**
     * Returns the pads in the order the layers read them: top, bottom, left, right.
     */
    public static int[] computePadding(int left, int top, int right, int bottom) {
        return new int[]{top, bottom, left, right};
    }

    public static short[] toHalfFloats(float[] data) {
        short[] halves = new short[data.length];
        for (int i = 0; i < data.length; i++) {
            halves[i] = Half.toHalf(data[i]);
        }
        return halves;
    }

    /**
     * Fills result with as many half floats as both hold, from the buffer's position.
     */
    public static void readHalfFloats(ShortBuffer halves, float[] result) {
        int count = Math.min(halves.remaining(), result.length);
        for (int i = 0; i < count; i++) {
            result[i] = Half.toFloat(halves.get());
        }
    }

    /**
     * Maps the first sizeBytes of a shader storage buffer and reads them as floats (4-byte
     * elements) or half floats (2-byte elements).
     */
    public static float[] readBuffer(int bufferId, int sizeBytes, int elementSize) {
        float[] result = new float[sizeBytes / elementSize];
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, bufferId);
        Buffer mapped = GLES31.glMapBufferRange(GLES31.GL_SHADER_STORAGE_BUFFER, 0, sizeBytes, GLES31.GL_MAP_READ_BIT);
        if (mapped == null) {
            throw new RuntimeException("Error READ Buffer ID = " + bufferId);
        }
        ByteBuffer bytes = ((ByteBuffer) mapped).order(ByteOrder.nativeOrder());
        if (elementSize == 4) {
            bytes.asFloatBuffer().get(result);
        } else if (elementSize == 2) {
            readHalfFloats(bytes.asShortBuffer(), result);
        }
        GLES31.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);
        return result;
    }

    public static float[] readBufferFloats(int bufferId, int sizeBytes, int elementSize) {
        return readBuffer(bufferId, sizeBytes, elementSize);
    }

    /**
     * Packs convolution weights into an RGBA16F array texture: texel (kernel position, input slice
     * of four channels, filter). The data holds, for each filter, each kernel row and column, the
     * input channels in order.
     */
    public static int allocateFilters(ShortBuffer data, int offset, int kernelX, int kernelY, int channels, int filters, int elementSize) {
        int plane = kernelX * kernelY;
        int slices = (channels + 3) / 4;
        short[] texels = new short[plane * slices * filters * 4];
        for (int f = 0; f < filters; f++) {
            for (int k = 0; k < plane; k++) {
                for (int c = 0; c < channels; c++) {
                    texels[((f * slices + c / 4) * plane + k) * 4 + c % 4] = data.get(offset + (f * plane + k) * channels + c);
                }
            }
        }
        return uploadTexture(texels, plane, slices, filters, elementSize);
    }

    /**
     * Packs a width by height grid of channel vectors (bias, alpha) into an RGBA16F array texture
     * with one layer per four channels.
     */
    public static int allocateVector(ShortBuffer data, int offset, int width, int height, int channels, int elementSize) {
        int slices = (channels + 3) / 4;
        short[] texels = new short[width * height * slices * 4];
        for (int p = 0; p < width * height; p++) {
            for (int c = 0; c < channels; c++) {
                texels[((c / 4) * width * height + p) * 4 + c % 4] = data.get(offset + p * channels + c);
            }
        }
        return uploadTexture(texels, width, height, slices, elementSize);
    }

    /**
     * Uploads half float texels as halves (elementSize 2) or widened to floats.
     */
    private static int uploadTexture(short[] texels, int width, int height, int depth, int elementSize) {
        ByteBuffer staging = ByteBuffer.allocateDirect(texels.length * elementSize).order(ByteOrder.nativeOrder());
        if (elementSize == 2) {
            staging.asShortBuffer().put(texels);
        } else {
            FloatBuffer floats = staging.asFloatBuffer();
            for (short half : texels) {
                floats.put(Half.toFloat(half));
            }
        }
        int[] handles = new int[1];
        GLES31.glGenTextures(1, handles, 0);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, handles[0]);
        GLES31.glTexStorage3D(GLES31.GL_TEXTURE_2D_ARRAY, 1, GLES31.GL_RGBA16F, width, height, depth);
        GLES31.glTexSubImage3D(GLES31.GL_TEXTURE_2D_ARRAY, 0, 0, 0, 0, width, height, depth, GLES31.GL_RGBA,
                elementSize == 2 ? GLES31.GL_HALF_FLOAT : GLES31.GL_FLOAT, staging);
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D_ARRAY, 0);
        return handles[0];
    }
}
