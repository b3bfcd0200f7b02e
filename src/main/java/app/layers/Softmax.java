/*
 * Runs softmax.glsl over the input feature map, sized by the input width, height and plane plus
 * the OUT_CHANNEL count. It writes the result into one of the caller's output textures, picked by
 * the OUTPUT_NUM descriptor constant.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;

import android.opengl.GLES31;

import java.util.List;

public class Softmax extends LayerBase {
    public final int outputIndex;

    public Softmax(int storageType, int layerID, LayerDescriptor description) {
        super(storageType, layerID, description, 0);

        outputIndex = description.getConstant("OUTPUT_NUM");
    }

    @Override
    public void addConstants(List<ShaderConstant> list, LayerDescriptor description) {
        list.add(ShaderConstant.ofInt("width", description.inputWidth()));
        list.add(ShaderConstant.ofInt("height", description.inputHeight()));
        list.add(ShaderConstant.ofInt("channel", description.getConstant("OUT_CHANNEL")));
        list.add(ShaderConstant.ofInt("plane", description.inputPlane()));
    }

    @Override
    public void bindArguments(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
        // outputIndex must lie within outputBuffers. The chosen texture is bound at image unit 6
        // as a layered, write-only RGBA16F image.
        GLES31.glBindImageTexture(6, outputBuffers[outputIndex], 0, true, 0, GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/softmax.glsl";
    }
}
