/*
 * Creates tensors for the graph in one of three modes, chosen in create() in this order: a
 * one-texel placeholder when setDepthOnly was called, a view over an existing tensor when
 * setSource was called, and otherwise a fresh tensor of the given shape. ARM vendors (nonArm == 0)
 * get buffer operands and the others get textures. Freshly allocated tensors are recorded in
 * graph.tensors so GraphBuilder.release() frees them; slices are returned without being recorded.
 */
package app.gpu.graph;

import app.operand.BufferOperand;
import app.operand.BufferSlice;
import app.operand.Operand;
import app.operand.TextureOperand;
import app.operand.TextureSlice;

import android.opengl.GLES30;

public class TensorFactory {

    public boolean zeroFilled;
    public Operand sourceTensor;
    public Operand baseTensor;
    public int offset;
    public int sliceIndex;
    public int depth;
    public int batch;
    public int height;
    public int width;
    public int channels;
    public final GraphBuilder graph;

    public Operand create() {
        // setDepthOnly takes priority over every other setting, including a source or a shape.
        if (zeroFilled) {
            Operand dummy = graph.nonArm == 0
                    ? new BufferOperand(new int[]{1, 1, 1, depth}, null, 2)
                    : TextureOperand.create(new int[]{1, 1, 1, 1});
            graph.tensors.add(dummy);
            return dummy;
        }
        if (sourceTensor != null) {
            int[] size = new int[]{batch, height, width, channels};
            // Use a slice
            if (graph.nonArm == 0) {
                // Offset and length are multiplied by the source's element size before the slice
                // is made: offset 8 with element size 2 becomes 16.
                return new BufferSlice((BufferOperand) sourceTensor, size,
                        offset * sourceTensor.getElementSize(),
                        depth * sourceTensor.getElementSize());
            } else {
                // If base is null we create new operand
                if (baseTensor == null) {
                    // A source with no base texture allocates a new texture instead of viewing the
                    // source: height 1 uses TextureOperand.create, taller shapes an RGBA16F
                    // texture.
                    Operand op = (size[1] == 1)
                            ? TextureOperand.create(size)
                            : new TextureOperand(size, null, GLES30.GL_RGBA16F);
                    graph.tensors.add(op);
                    return op;
                } else {
                    return new TextureSlice((TextureOperand) baseTensor, size, sliceIndex);
                }
            }

        } else {
            // create new family for 4 and another independent
            Operand op = graph.nonArm == 0
                    ? (height >= 4)
                    ? new BufferOperand(new int[]{batch, height, width, channels}, null, 2)
                    : new BufferOperand(new int[]{batch, height, width, channels}, null, 4)
                    : (height >= 4)
                    ? new TextureOperand(new int[]{batch, height, width, channels}, null, GLES30.GL_RGBA16F)
                    : TextureOperand.create(new int[]{batch, height, width, channels});
            graph.tensors.add(op);
            return op;
        }
    }

    public TensorFactory(final GraphBuilder graph) {
        this.graph = graph;
    }

    public Operand build() { return create(); }

    public TensorFactory shape(int b, int h, int w, int c) { return setShape(b, h, w, c); }

    public TensorFactory size(int depth) { return setDepthOnly(depth); }

    public TensorFactory buffer(Operand source, int offset, int length) { return setSource(source, offset, length); }

    public TensorFactory childOf(Operand baseTensor, int slice) { return setSlice(baseTensor, slice); }

    public TensorFactory setDepthOnly(final int depth) {
        zeroFilled = true;
        this.depth = depth;
        return this;
    }

    public TensorFactory setShape(final int b, final int h, final int w, final int c) {
        batch = b;
        height = h;
        width = w;
        channels = c;
        return this;
    }

    /**
     * Only consulted when a source is also set and the vendor is not ARM; otherwise it has no
     * effect.
     */
    public TensorFactory setSlice(final Operand baseTensor, final int slice) {
        this.baseTensor = baseTensor;
        sliceIndex = slice;
        return this;
    }

    /**
     * length is stored in depth, the same field setDepthOnly uses, and it sizes the buffer slice.
     */
    public TensorFactory setSource(final Operand source, final int offset, final int length) {
        sourceTensor = source;
        this.offset = offset;
        depth = length;
        return this;
    }
}
