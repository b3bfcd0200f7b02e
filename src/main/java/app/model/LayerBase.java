package app.model;

import app.gpu.debug.GlDebug;
import app.gpu.transfer.Releasable;
import app.operand.ComputeSize;
import app.operand.Operand;
import app.operand.ShaderConstant;

import android.opengl.GLES31;

import com.fenriro.utils.ComputeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One compute layer. The constructor builds its program: the layer's shader file behind a
 * STORAGE_TYPE define (0: shader storage buffers, else RGBA16F/R32F images), the layer's
 * constants, the input and output slice offsets and a work group layout sized to the output.
 * execute binds the input to binding 0, the outputs from binding 1 on, then the layer's own
 * arguments, and dispatches.
 */
public abstract class LayerBase implements Releasable {
    public final int storageType;
    public final int programId;
    public final LayerDescriptor description;
    public final ComputeSize computeSize;

    /**
     * @param storageType 0 keeps operands in shader storage buffers, any other value in images.
     * @param layerID     the builders pass the graph's isArm flag.
     * @param zAxis       2 spreads the output's channel slices (four channels each) over Z; 0 runs
     *                    one invocation per output pixel.
     */
    public LayerBase(int storageType, int layerID, LayerDescriptor description, int zAxis) {
        this.storageType = storageType;
        this.description = description;
        Operand output = description.outputs.get(0);
        computeSize = ComputeUtils.detectComputeSizes(output.getWidth(), output.getHeight(),
                zAxis == 2 ? (output.getChannels() + 3) / 4 : 1);

        List<ShaderConstant> constants = new ArrayList<>();
        addConstants(constants, description);
        // Texture slices share their parent's image, so the shader adds their first layer.
        constants.add(ShaderConstant.ofInt("inputOffset", storageType == 0 ? 0 : description.inputs.get(0).getOffset() / 4));
        constants.add(ShaderConstant.ofInt("outputOffset", storageType == 0 ? 0 : output.getOffset() / 4));
        StringBuilder source = new StringBuilder("#define STORAGE_TYPE ").append(storageType).append('\n');
        for (ShaderConstant constant : constants) {
            constant.appendGlsl(source);
        }
        source.append(ComputeUtils.readShader(getShaderPath()));
        programId = GlDebug.createProgram(ComputeUtils.setupPrecisionAndLayout(source.toString(), computeSize));
    }

    public abstract String getShaderPath();

    public abstract void addConstants(List<ShaderConstant> list, LayerDescriptor description);

    /**
     * Binds what the layer needs beyond its input and outputs: camera frames, caller textures,
     * parameters.
     */
    public void bindArguments(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
    }

    public void execute(float[] cameraMatrix, int[] cameraTextures, int[] outputBuffers) {
        GLES31.glUseProgram(programId);
        description.inputs.get(0).bindTo(0, GLES31.GL_READ_ONLY);
        for (int i = 0; i < description.outputs.size(); i++) {
            description.outputs.get(i).bindTo(1 + i, GLES31.GL_WRITE_ONLY);
        }
        bindArguments(cameraMatrix, cameraTextures, outputBuffers);
        GLES31.glDispatchCompute(computeSize.mDispatchSizeX, computeSize.mDispatchSizeY, computeSize.mDispatchSizeZ);
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS);
    }

    @Override
    public void release() {
        GLES31.glDeleteProgram(programId);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{program=" + programId + ", shader=" + getShaderPath() + '}';
    }
}
