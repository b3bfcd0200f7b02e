/*
 * Collects convolution geometry, weight, bias and alpha ranges inside the graph's shared weight
 * buffer, and one input plus one or more equal-sized outputs through chained setters. build()
 * rejects non-positive kernels, strides and weight or bias sizes, negative paddings or offsets, a
 * missing input and mismatched outputs, and in debug mode also checks the output size against the
 * strided-convolution formula. It then fills a LayerDescriptor, creates a ConvOperation with the
 * vendor flags and the graph's weight buffer, and appends it to the graph's operation list as type
 * 2.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.model.PaddingCalculator;
import app.layers.ConvOperation;
import app.operand.Operand;
import app.operand.Operation;

import com.fenriro.utils.FileUtilsNN;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

public class ConvolutionBuilder extends LayerBuilder {
    public int kernelWidth;
    public int kernelHeight;
    public int strideX = 1;
    public int strideY = 1;
    public int padLeft;
    public int padTop;
    public int padRight;
    public int padBottom;
    public int dilationWidth = 1;
    public int dilationHeight = 1;
    public int weightsOffset;
    public int weightsSize;
    public int alphaOffset;
    public int alphaSize;
    public Operand input;
    public final List<Operand> outputs = new ArrayList<>();
    public String operationName;
    public int biasOffset;
    public int biasSize;
    /**
     * 0 leaves the output linear, 1 applies ReLU, 2 PReLU with the alpha slopes (setAlpha).
     */
    public int activation;
    /**
     * The buffer the graph held when newConvolution was called, so newConvolution must come after
     * loadWeights; a later loadWeights does not reach this builder.
     */
    public final ShortBuffer weights;
    /**
     * Stays 0 unless setGroups is called, and is passed to the descriptor without a check.
     */
    public int groups = 0;
    public final GraphBuilder graph;

    public void build() {
        if (kernelWidth <= 0 || kernelHeight <= 0) {
            throw new RuntimeException("Wrong kernel size in Convolution");
        }
        if (strideX <= 0 || strideY <= 0) {
            throw new RuntimeException("Wrong stride size in Convolution");
        }
        if (padLeft < 0 || padTop < 0 || padRight < 0 || padBottom < 0) {
            throw new RuntimeException("Wrong padding size in Convolution");
        }
        // Offsets may be 0; only negative values are rejected. The alpha offset and size are not
        // checked here.
        if (weightsOffset < 0 || biasOffset < 0) {
            throw new RuntimeException("Wrong offsets in Convolution");
        }
        // Both a weight range and a bias range are required, so a convolution built without
        // setBias fails here.
        if (weightsSize <= 0 || biasSize <= 0) {
            throw new RuntimeException("Wrong sizes in Convolution");
        }
        if (input == null) {
            throw new RuntimeException("IN Operand Cannot be NULL");
        }
        if (outputs.isEmpty()) {
            throw new RuntimeException("OUTS Operands list Cannot be EMPTY");
        }
        // Every output must share the first output's width and height, because only the first
        // one's size is compared below.
        if (outputs.size() > 1) {
            final int Wout = outputs.get(0).getWidth();
            final int Hout = outputs.get(0).getHeight();
            for (int i = 1; i < outputs.size(); i++) {
                if (outputs.get(i).getWidth() != Wout || outputs.get(i).getHeight() != Hout) {
                    throw new RuntimeException("Convolution outputs must be same size");
                }
            }
        }
        final int Win = input.getWidth();
        final int Hin = input.getHeight();
        final int W = outputs.get(0).getWidth();
        final int H = outputs.get(0).getHeight();

        int[] padding = PaddingCalculator.computePadding(padLeft, padTop, padRight, padBottom);
        int[] strides = {strideX, strideY};
        // Effective kernel extent with dilation: a 3-wide kernel with dilation 2 spans 2*(3-1)+1 =
        // 5 input pixels.
        int[] kernels = {dilationWidth * (kernelWidth - 1) + 1, dilationHeight * (kernelHeight - 1) + 1};
        // The size check runs only when FileUtilsNN.isDebug is set; otherwise output shapes are
        // not compared with the input.
        if (FileUtilsNN.isDebug) {
            if (padding.length != 4) {
                throw new RuntimeException("Wrong padding for REDUCE. Padding.length = " + padding.length);
            } else {
                // The padding array is read as top, bottom, left, right.
                final int top = padding[0];
                final int bottom = padding[1];
                final int left = padding[2];
                final int right = padding[3];
                // Integer division floors the result: input 224, pads 1+1, extent 3 and stride 2
                // give (224+2-3)/2+1 = 112.
                final int Wred = (Win + left + right - kernels[0]) / strides[0] + 1;
                final int Hred = (Hin + top + bottom - kernels[1]) / strides[1] + 1;
                if (Wred != W || Hred != H) {
                    throw new RuntimeException("Operation CONVOLUTION Wrong Reduce Size ");
                }
            }
        }

        LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(input);
        builder.outputs.addAll(outputs);
        builder.groups = groups;
        LayerDescriptor.LayerDescriptorBuilder sized = builder.setKernelSize(kernelWidth, kernelHeight);
        // The descriptor takes strides as {Y, X}, the reverse of the local strides array used in
        // the debug check above.
        sized.strides = new int[]{strideY, strideX};
        sized.padding = PaddingCalculator.computePadding(padLeft, padTop, padRight, padBottom);
        // Dilations are written into the array the descriptor builder already holds, width first.
        int[] dilations = sized.dilations;
        dilations[0] = dilationWidth;
        dilations[1] = dilationHeight;
        // The ranges and the activation mode reach the layer as named integer parameters.
        sized.parameters.put("WEIGHT_OFFSET", weightsOffset);
        sized.parameters.put("WEIGHT_SIZE", weightsSize);
        sized.parameters.put("BIAS_OFFSET", biasOffset);
        sized.parameters.put("BIAS_SIZE", biasSize);
        sized.parameters.put("ALPHA_OFFSET", alphaOffset);
        sized.parameters.put("ALPHA_SIZE", alphaSize);
        sized.parameters.put("ACTIVATION", activation);
        sized.weights = weights;
        LayerDescriptor descriptor = new LayerDescriptor(sized);

        GlDebug.checkGlError("createConvolution2D Start");
        // The layer receives both the descriptor, which carries this builder's buffer, and the
        // graph's current weight buffer.
        ConvOperation conv = new ConvOperation(graph.nonArm, graph.isArm, descriptor, graph.weightBuffer);
        GlDebug.checkGlError("createConvolution2D End");
        graph.operations.add(new Operation(2, conv, operationName));
    }

    public ConvolutionBuilder(final GraphBuilder graph, final ShortBuffer buffer) {
        this.graph = graph;
        weights = buffer;
    }

    public ConvolutionBuilder setGroups(int groups) {
        this.groups = groups;
        return this;
    }

    public ConvolutionBuilder setAlpha(final int Offset, final int size) {
        alphaOffset = Offset;
        alphaSize = size;
        return this;
    }

    public ConvolutionBuilder setPadding(final int left, final int top, final int right, final int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        return this;
    }

    public ConvolutionBuilder padding(int left, int top, int right, int bottom) { return setPadding(left, top, right, bottom); }

    public ConvolutionBuilder setInput(final Operand op) {
        input = op;
        return this;
    }

    public ConvolutionBuilder setName(final String name) {
        this.operationName = name;
        return this;
    }

    /**
     * The size must be positive for build() to pass.
     */
    public ConvolutionBuilder setBias(final int Offset, final int size) {
        biasOffset = Offset;
        biasSize = size;
        return this;
    }

    public ConvolutionBuilder addOutput(final Operand operand) {
        outputs.add(operand);
        return this;
    }

    public ConvolutionBuilder setDilation(final int dilW, final int dilH) {
        dilationWidth = dilW;
        dilationHeight = dilH;
        return this;
    }

    public ConvolutionBuilder setKernelSize(final int width, final int height) {
        kernelWidth = width;
        kernelHeight = height;
        return this;
    }

    public ConvolutionBuilder setStride(final int strW, final int strH) {
        strideX = strW;
        strideY = strH;
        return this;
    }

    public ConvolutionBuilder setWeights(final int Offset, final int size) {
        weightsOffset = Offset;
        weightsSize = size;
        return this;
    }
}
