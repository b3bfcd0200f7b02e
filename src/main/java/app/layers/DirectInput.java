/*
 * Feeds one of the supplied input textures straight into the network. It picks that texture by the
 * INPUT_NUM descriptor constant and declares only the output width and height to
 * input_direct.glsl.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;
import app.gpu.debug.GlDebug;

import android.opengl.GLES31;

import java.util.List;

public class DirectInput extends LayerBase {
    public final int cameraYLocation = GLES31.glGetUniformLocation(programId, "textureCameraY");
    public final int inputIndex;

    public DirectInput(int storageType, int layerID, LayerDescriptor description) {
        super(storageType, layerID, description, 0);
        inputIndex = description.getConstant("INPUT_NUM");
    }

    @Override
    public void bindArguments(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
        // inputIndex must be a valid index into cameraTextures, and the chosen texture always goes
        // to the textureCameraY sampler.
        GlDebug.bindTexture(0, cameraYLocation, cameraTextures[inputIndex], false);
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/input_direct.glsl";
    }

    @Override
    public void addConstants(List<ShaderConstant> list, LayerDescriptor description) {
        list.add(ShaderConstant.ofInt("width", description.outputWidth()));
        list.add(ShaderConstant.ofInt("height", description.outputHeight()));
    }
}
