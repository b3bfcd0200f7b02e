/*
 * Feeds camera frames into the network as its first layer. The shader path and the constants from
 * addConstants describe the compute program, and bindArguments supplies the per-frame camera
 * matrix plus the Y and UV textures.
 */
package app.layers;

import app.operand.ShaderConstant;

import app.model.LayerBase;
import app.model.LayerDescriptor;
import app.gpu.debug.GlDebug;

import android.opengl.GLES31;

import java.util.List;

public class CameraInput extends LayerBase {
    /**
     * Java runs these initializers after the LayerBase constructor returns, so the uniform lookups
     * use the programId that constructor set.
     */
    public final int cameraYLocation = GLES31.glGetUniformLocation(programId, "textureCameraY");
    public final int cameraUVLocation = GLES31.glGetUniformLocation(programId, "textureCameraUV");
    public final int inputMatrixLocation = GLES31.glGetUniformLocation(programId, "inputMatrix");

    public CameraInput(int storageType, int layerID, LayerDescriptor description) {
        super(storageType, layerID, description, 0);
    }

    @Override
    public void bindArguments(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
        // Reads 16 floats from cameraMatrix, untransposed. cameraTextures needs at least two
        // entries: index 0 goes to the Y sampler and index 1 to the UV sampler.
        GLES31.glUniformMatrix4fv(inputMatrixLocation, 1, false, cameraMatrix, 0);
        GlDebug.bindTexture(0, cameraYLocation, cameraTextures[0], false);
        GlDebug.bindTexture(1, cameraUVLocation, cameraTextures[1], false);
    }

    @Override
    public String getShaderPath() {
        return "shaders/operations/input_camera.glsl";
    }

    @Override
    public void addConstants(List<ShaderConstant> list, LayerDescriptor description) {
        // A fixed 4:3 ratio, passed to the shader as a numerator and a denominator.
        list.add(ShaderConstant.ofInt("aspectN", 4));
        list.add(ShaderConstant.ofInt("aspectD", 3));

        list.add(ShaderConstant.ofInt("width", description.outputWidth()));
        list.add(ShaderConstant.ofInt("height", description.outputHeight()));
    }
}
