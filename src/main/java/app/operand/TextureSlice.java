/*
 * Views part of a TextureOperand as its own operand, with separate width, height and channel
 * counts and an offset. It owns no GL object: reads and writes pass the slice itself to
 * TextureBufferCopy, bindings use the parent texture, and release deletes nothing.
 */
package app.operand;

import app.model.PaddingCalculator;
import app.gpu.transfer.TextureBufferCopy;

import android.opengl.GLES31;

/**
 * Один слой GL_TEXTURE_2D_ARRAY как самостоятельный операнд.
 */
public class TextureSlice implements Operand {
    public final TextureOperand operand;
    public final int width;
    public final int height;
    public final int channels;
    public final int offset;

    @Override
    public void writeFloats(float[] data) {
        TextureBufferCopy.writeFloatsToTexture(this, data);
    }

    @Override
    public int getElementSize() {
        return operand.getElementSize();
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public float[] readFloats() {
        return TextureBufferCopy.readFloatsFromTexture(this);
    }

    public TextureSlice(TextureOperand operand, int[] shape, int offset) {
        this.width = PaddingCalculator.widthOf(shape);
        this.height = PaddingCalculator.heightOf(shape);
        this.channels = PaddingCalculator.channelsOf(shape);
        this.operand = operand;
        this.offset = offset;
    }

    @Override
    public int getSizeBytes() {
        // Sized at 4 bytes per element; for example, 8 channels of 16×16 give 8192.
        return channels * height * width * 4;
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
        return operand.getHandle();
    }

    @Override
    public void bindTo(int index, int glAccess) {
        // Binds the parent's whole array, layered, in the parent's format; offset plays no part in
        // this binding.
        GLES31.glBindImageTexture(index, operand.getHandle(), 0, true, 0, glAccess, operand.format);
    }

    /**
     * Nothing to free, because the texture belongs to the parent TextureOperand.
     */
    @Override
    public void release() {

    }
}
