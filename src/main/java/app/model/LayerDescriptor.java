package app.model;

import app.operand.Operand;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one layer works on: its input and outputs, kernel, strides, pads and named integer
 * parameters (weight offsets, channel numbers...).
 */
public class LayerDescriptor {
    public final List<Operand> inputs;
    public final List<Operand> outputs;
    public final int[] kernel;
    public final int[] strides;
    /**
     * Top, bottom, left, right.
     */
    public final int[] pads;
    public final Map<String, Integer> parameters;

    public LayerDescriptor(LayerDescriptorBuilder builder) {
        inputs = Collections.singletonList(builder.input);
        outputs = new ArrayList<>(builder.outputs);
        kernel = builder.kernel;
        strides = builder.strides;
        pads = builder.padding;
        parameters = new HashMap<>(builder.parameters);
    }

    public int getConstant(String name) {
        return parameters.get(name);
    }

    public int inputWidth() {
        return inputs.get(0).getWidth();
    }

    public int inputHeight() {
        return inputs.get(0).getHeight();
    }

    public int inputPlane() {
        return inputWidth() * inputHeight();
    }

    public int outputWidth() {
        return outputs.get(0).getWidth();
    }

    public int outputHeight() {
        return outputs.get(0).getHeight();
    }

    public int outputPlane() {
        return outputWidth() * outputHeight();
    }

    /**
     * Input channels.
     */
    public int channels() {
        return inputs.get(0).getChannels();
    }

    /**
     * Output channels, one filter each.
     */
    public int filterCount() {
        return parameterOperand().getChannels();
    }

    /**
     * The operand whose channels the per-channel parameters (bias, alpha) follow.
     */
    public Operand parameterOperand() {
        return outputs.get(0);
    }

    /**
     * Bytes per parameter value: the weights are half floats.
     */
    public int elementSize() {
        return 2;
    }

    public int kernelSizeX() {
        return kernel[0];
    }

    public int kernelSizeY() {
        return kernel[1];
    }

    public int padEndX() {
        return pads[3];
    }

    public int padEndY() {
        return pads[1];
    }

    public static class LayerDescriptorBuilder {
        public Operand input;
        public final List<Operand> outputs = new ArrayList<>();
        public int[] kernel = {1, 1};
        public int[] strides = {1, 1};
        public int[] padding = {0, 0, 0, 0};
        public int[] dilations = {1, 1};
        public int groups;
        public ShortBuffer weights;
        public final Map<String, Integer> parameters = new HashMap<>();

        public LayerDescriptorBuilder setInput(Operand input) {
            this.input = input;
            return this;
        }

        public LayerDescriptorBuilder input(Operand input) {
            return setInput(input);
        }

        public LayerDescriptorBuilder setKernelSize(int width, int height) {
            kernel = new int[]{width, height};
            return this;
        }

        /**
         * Upsampling factors, which the unpooling layer reads as its kernel.
         */
        public LayerDescriptorBuilder scale(int x, int y) {
            return setKernelSize(x, y);
        }
    }
}
