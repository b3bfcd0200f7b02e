/*
 * Describes an unpooling layer for un_pool.glsl purely through integer constants: input and output
 * sizes, kernel size and both plane sizes. It has no strides, no padding and no GL objects of its
 * own.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;

import java.util.List;

public class UnPool extends LayerBase {
    public UnPool(int storageType, int layerID, LayerDescriptor description) {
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

        // The plane values come from the descriptor's inputPlane and outputPlane rather than being
        // computed here from width and height.
        list.add(ShaderConstant.ofInt("inputPlane", description.inputPlane()));
        list.add(ShaderConstant.ofInt("outputPlane", description.outputPlane()));
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/un_pool.glsl";
    }
}
