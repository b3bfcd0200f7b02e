/*
 * Describes a max-pooling layer only through the GLSL constants built in addConstants: input and
 * output sizes, kernel size, strides and padding. Unlike the convolution, it holds no GL objects
 * of its own and does not override bindArguments.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;

import java.util.List;

public class MaxPool extends LayerBase {
    public MaxPool(int storageType, int layerID, LayerDescriptor description) {
        super(storageType, layerID, description, 2);

    }

    @Override
    public void addConstants(List<ShaderConstant> list, LayerDescriptor description) {
        list.add(ShaderConstant.ofInt("inputWidth", description.inputWidth()));
        list.add(ShaderConstant.ofInt("inputHeight", description.inputHeight()));
        list.add(ShaderConstant.ofInt("outputWidth", description.outputWidth()));
        list.add(ShaderConstant.ofInt("outputHeight", description.outputHeight()));
        list.add(ShaderConstant.ofInt("kernelSize_x", description.kernelSizeX()));
        list.add(ShaderConstant.ofInt("kernelSize_y", description.kernelSizeY()));

        // These use the same index order as the convolution layer: strides and pads store Y before
        // X, so index 1 of strides and index 2 of pads belong to X.
        list.add(ShaderConstant.ofInt("stride_x", description.strides[1]));
        list.add(ShaderConstant.ofInt("stride_y", description.strides[0]));

        list.add(ShaderConstant.ofInt("padSizeX_start", description.pads[2]));
        list.add(ShaderConstant.ofInt("padSizeX_end", description.padEndX()));
        list.add(ShaderConstant.ofInt("padSizeY_start", description.pads[0]));
        list.add(ShaderConstant.ofInt("padSizeY_end", description.padEndY()));
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/max_pool.glsl";
    }
}
