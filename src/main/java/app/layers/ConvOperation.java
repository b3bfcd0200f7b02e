/*
 * Runs a 2D convolution layer whose weights, bias and alpha all come from one shared ShortBuffer
 * of model data. The constructor cuts the three parameter blocks out using offsets and sizes
 * stored as descriptor constants, and places them either in GL buffers or in textures bound as
 * RGBA16F images, depending on storageType. bindArguments attaches them at slots 3, 4 and 7 with
 * the matching binding kind, and release deletes them the same way. addConstants turns the layer
 * geometry into GLSL integer constants for conv2D.glsl.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;
import app.model.PaddingCalculator;
import app.gpu.debug.GlDebug;

import android.opengl.GLES31;

import java.nio.ShortBuffer;
import java.util.List;

public class ConvOperation extends LayerBase {
    public final int weights;
    public final int bias;
    public final int alpha;

    public ConvOperation(int storageType, int layerID, LayerDescriptor description, ShortBuffer data) {
        super(storageType, layerID, description, 2);

        final int weightOffset = description.getConstant("WEIGHT_OFFSET");
        final int weightSize = description.getConstant("WEIGHT_SIZE");
        final int biasOffset = description.getConstant("BIAS_OFFSET");
        final int biasSize = description.getConstant("BIAS_SIZE");
        final int alphaOffset = description.getConstant("ALPHA_OFFSET");
        final int alphaSize = description.getConstant("ALPHA_SIZE");

        // storageType 0 means plain buffers and every other value takes the texture route. The
        // same test in bindArguments and release must stay in step with this one.
        if (storageType == 0) {
            weights = GlDebug.loadBuffer(data, weightOffset, weightSize);
            bias = GlDebug.loadBuffer(data, biasOffset, biasSize);
            alpha = GlDebug.loadBuffer(data, alphaOffset, alphaSize);
        } else {
            // Filters are laid out from kernel size, input channels and filter count. Bias and
            // alpha are vectors sized by the parameter operand's channel count.
            weights = PaddingCalculator.allocateFilters(data, weightOffset,
                    description.kernelSizeX(), description.kernelSizeY(), description.channels(),
                    description.filterCount(), description.elementSize());
            bias = PaddingCalculator.allocateVector(data, biasOffset, 1, 1,
                    description.parameterOperand().getChannels(), description.elementSize());
            if (alphaSize > 0) {
                alpha = PaddingCalculator.allocateVector(data, alphaOffset, 1, 1,
                        description.parameterOperand().getChannels(), description.elementSize());
            } else {
                // With no alpha block the handle stays 0, and the GL delete calls in release
                // ignore a zero name.
                alpha = 0;
            }
        }

        GlDebug.checkpoint("LOAD CONVOLUTION");
    }

    @Override
    public void bindArguments(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
        if (storageType == 0) {
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 3, weights);
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 4, bias);
            GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 7, alpha);
        } else {
            GLES31.glBindImageTexture(3, weights, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
            GLES31.glBindImageTexture(4, bias, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
            GLES31.glBindImageTexture(7, alpha, 0, true, 0, GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        }
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/conv2D.glsl";
    }

    @Override
    public void addConstants(List<ShaderConstant> list, LayerDescriptor description) {
        list.add(ShaderConstant.ofInt("inputWidth", description.inputWidth()));
        list.add(ShaderConstant.ofInt("inputHeight", description.inputHeight()));
        list.add(ShaderConstant.ofInt("outputWidth", description.outputWidth()));
        list.add(ShaderConstant.ofInt("outputHeight", description.outputHeight()));

        list.add(ShaderConstant.ofInt("kernelSize_x", description.kernelSizeX()));
        list.add(ShaderConstant.ofInt("kernelSize_y", description.kernelSizeY()));

        // strides and pads store Y before X: strides[1] is X and strides[0] is Y, while pads[2]
        // starts X and pads[0] starts Y.
        list.add(ShaderConstant.ofInt("stride_x", description.strides[1]));
        list.add(ShaderConstant.ofInt("stride_y", description.strides[0]));

        list.add(ShaderConstant.ofInt("padSizeX_start", description.pads[2]));
        list.add(ShaderConstant.ofInt("padSizeX_end", description.padEndX()));
        list.add(ShaderConstant.ofInt("padSizeY_start", description.pads[0]));
        list.add(ShaderConstant.ofInt("padSizeY_end", description.padEndY()));

        // Channels are counted in groups of four, one RGBA texel each, so 64 channels give 16.
        list.add(ShaderConstant.ofInt("channelsCount", description.channels() / 4));
        list.add(ShaderConstant.ofInt("filtersCount", description.outputs.get(0).getChannels() / 4));

        // The output size is extended by the end padding; for example, width 32 with padEndX 1
        // gives 33.
        list.add(ShaderConstant.ofInt("paddedWidth", description.outputs.get(0).getWidth() + description.padEndX()));
        list.add(ShaderConstant.ofInt("paddedHeight", description.outputs.get(0).getHeight() + description.padEndY()));

        list.add(ShaderConstant.ofInt("kernelPlane", description.kernel[0] * description.kernel[1]));
        list.add(ShaderConstant.ofInt("inputPlane", description.inputPlane()));
        list.add(ShaderConstant.ofInt("outputPlane", description.outputPlane()));

        list.add(ShaderConstant.ofInt("activation", description.getConstant("ACTIVATION")));
        // The per-filter length is counted in groups of four: 64 channels with a 3×3 kernel give
        // 64*9/4 = 144.
        list.add(ShaderConstant.ofInt("filterSize", description.channels() * description.kernel[0] * description.kernel[1] / 4));
    }

    @Override
    public void release() {
        super.release();

        if (storageType == 0) {
            // Deletes all three names in one call, using the storage kind chosen in the
            // constructor.
            GLES31.glDeleteBuffers(3, new int[]{weights, bias, alpha}, 0);
        } else {
            GLES31.glDeleteTextures(3, new int[]{weights, bias, alpha}, 0);
        }
    }
}
