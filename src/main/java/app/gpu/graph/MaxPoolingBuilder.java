/*
 * Collects the pooling window, strides, padding, groups, one input and its outputs, then build()
 * turns them into a LayerDescriptor, creates a MaxPool layer with the graph's vendor flags and
 * appends it to the graph's operation list as type 2. No field is validated, so an unset kernel
 * reaches the layer as 0 by 0.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.model.PaddingCalculator;
import app.layers.MaxPool;
import app.operand.Operand;
import app.operand.Operation;

import java.util.ArrayList;
import java.util.List;

public class MaxPoolingBuilder extends LayerBuilder {

    public Operand input;
    public String operationName;
    public int kernelWidth;
    public int kernelHeight;
    public int padLeft;
    public int padTop;
    public int padRight;
    public int padBottom;
    public final List<Operand> outputs = new ArrayList<>();
    /**
     * Strides default to 1 in both directions when setStride is not called.
     */
    public int strideX = 1;
    public int strideY = 1;
    /**
     * Passed to the descriptor as is; 0 unless setGroups is called.
     */
    public int groups = 0;
    public final GraphBuilder graph;

    public void build() {
        final LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(input);
        builder.outputs.addAll(outputs);
        builder.groups = groups;
        final LayerDescriptor.LayerDescriptorBuilder sized = builder.setKernelSize(kernelWidth, kernelHeight);
        // Strides are stored as {Y, X}, the same order the convolution builder uses.
        sized.strides = new int[]{strideY, strideX};
        // Padding goes through the same PaddingCalculator conversion as convolution.
        sized.padding = PaddingCalculator.computePadding(padLeft, padTop, padRight, padBottom);
        final LayerDescriptor descriptor = new LayerDescriptor(sized);

        GlDebug.checkGlError("createMaxPooling Start");
        MaxPool pool = new MaxPool(graph.nonArm, graph.isArm, descriptor);
        GlDebug.checkGlError("createMaxPooling End");
        graph.operations.add(new Operation(2, pool, operationName));
    }

    public MaxPoolingBuilder(final GraphBuilder graph) {
        this.graph = graph;
    }

    public MaxPoolingBuilder setGroups(int groups) {
        this.groups = groups;
        return this;
    }

    public MaxPoolingBuilder setKernelSize(final int width, final int height) {
        kernelWidth = width;
        kernelHeight = height;
        return this;
    }

    public MaxPoolingBuilder setPadding(final int left, final int top, final int right, final int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        return this;
    }

    public MaxPoolingBuilder padding(int left, int top, int right, int bottom) { return setPadding(left, top, right, bottom); }

    public MaxPoolingBuilder setInput(final Operand input) {
        this.input = input;
        return this;
    }

    public MaxPoolingBuilder setName(final String name) {
        this.operationName = name;
        return this;
    }

    public MaxPoolingBuilder setStride(final int strW, final int strH) {
        strideX = strW;
        strideY = strH;
        return this;
    }

    /**
     * The operand is appended to the outputs list, so it becomes a descriptor output.
     */
    public MaxPoolingBuilder addInput(final Operand input) {
        this.outputs.add(input);
        return this;
    }
}
