/*
 * Moves float data between a GPU image and host memory by compiling a small compute shader on each
 * call: readFloatsFromTexture copies an image into a temporary shader storage buffer and reads it
 * back, and writeFloatsToTexture uploads an array into a temporary storage buffer that the shader
 * stores into the image. Both derive the shader's image format, element type and offset from the
 * operand's element size, dispatch over the operand's width, height and packed channel count, wait
 * for the GPU to finish, and delete the buffer and program before returning.
 */
package app.gpu.transfer;

import app.gpu.debug.GlDebug;
import app.model.PaddingCalculator;
import app.operand.ComputeSize;
import app.operand.Operand;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES31;

import com.fenriro.utils.ComputeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextureBufferCopy {
    public static float[] readFloatsFromTexture(Operand src) {
        final int pack;

        // RGBA formats carry four channels per texel, so channels are handled in groups of four;
        // any other format is treated as one channel per texel.
        if (src.getElementSize() == GLES30.GL_RGBA32F || src.getElementSize() == GLES30.GL_RGBA16F) {
            pack = 4;
        } else {
            pack = 1;
        }

        // Example: 16 channels in an RGBA16F image give 16/4 = 4 channel slices for the dispatch
        // size.
        ComputeSize size = ComputeUtils.detectComputeSizes(src.getWidth(), src.getHeight(), src.getChannels() / pack);

        final String formatIn;
        // Element sizes other than R32F and RGBA16F fall back to the rgba32f image format.
        if (src.getElementSize() == GLES30.GL_R32F) {
            formatIn = "r32f";
        } else if (src.getElementSize() == GLES30.GL_RGBA16F) {
            formatIn = "rgba16f";
        } else {
            formatIn = "rgba32f";
        }

        String formatOut = pack == 4 ? "vec4" : "float";

        String cShaderSrc = ComputeUtils.readShader("shaders/utils/test_texture_2_buffer.glsl");

        cShaderSrc = cShaderSrc.replace("format_texture", formatIn);
        cShaderSrc = cShaderSrc.replace("format_buffer", formatOut);
        if (pack == 4) {
            cShaderSrc = cShaderSrc.replace(".r", "");
        }
        cShaderSrc = ComputeUtils.setupPrecisionAndLayout(cShaderSrc, size);
        // The operand offset is converted to texel units: offset 8 with pack 4 becomes 2.
        cShaderSrc = cShaderSrc.replace("IN_OFFSET", Integer.toString(src.getOffset() / pack));
        int programHandle = GlDebug.createProgram(cShaderSrc);

        int paramsCLocation = GLES31.glGetUniformLocation(programHandle, "paramsC");
        //create params
        int[] paramsC = {src.getWidth(), src.getHeight(), 0, 0};
        int[] oSSBOs = new int[1];
        GLES31.glGenBuffers(1, oSSBOs, 0);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, oSSBOs[0]);
        // The output buffer is sized to the operand's full byte size and given no initial data;
        // the shader fills it.
        GLES31.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, src.getSizeBytes(), null, GLES31.GL_DYNAMIC_COPY);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

        int oSSBO = oSSBOs[0];
        GLES31.glUseProgram(programHandle);

        // Image unit 0 is bound layered and read-only with the operand's own format, and the
        // storage buffer goes to binding 1.
        GLES31.glBindImageTexture(0, src.getHandle(), 0, true, 0, GLES31.GL_READ_ONLY, src.getElementSize());
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 1, oSSBO);
        GLES20.glUniform4iv(paramsCLocation, 1, paramsC, 0);

        GLES31.glDispatchCompute(size.mDispatchSizeX, size.mDispatchSizeY, size.mDispatchSizeZ);
        // The barrier and glFinish make the shader's writes complete before the buffer is read
        // back on the CPU.
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS); // sync compute buffers
        GlDebug.checkGlError(" getFloatsFromTexture.glDispatchCompute() ");
        GLES31.glFinish();

        float[] output = PaddingCalculator.readBufferFloats(oSSBO, src.getSizeBytes(), 4);
        GLES31.glUseProgram(0);
        // The buffer and program exist only for this call, so each read compiles the shader again.
        GLES31.glDeleteBuffers(1, oSSBOs, 0);
        GLES31.glDeleteProgram(programHandle);
        return output;
    }

    public static void writeFloatsToTexture(Operand dst, float[] src) {

        final int pack;
        if (dst.getElementSize() == GLES30.GL_RGBA32F || dst.getElementSize() == GLES30.GL_RGBA16F) {
            pack = 4;
        } else {
            pack = 1;
        }
        ComputeSize size = ComputeUtils.detectComputeSizes(dst.getWidth(), dst.getHeight(), dst.getChannels() / pack);

        final String formatIn;
        if (dst.getElementSize() == GLES30.GL_R32F) {
            formatIn = "r32f";
        } else if (dst.getElementSize() == GLES30.GL_RGBA16F) {
            formatIn = "rgba16f";
        } else {
            formatIn = "rgba32f";
        }

        String formatOut = pack == 4 ? "vec4" : "float";

        String cShaderSrc = ComputeUtils.readShader("shaders/utils/test_buffer_2_texture.glsl");

        cShaderSrc = cShaderSrc.replace("format_texture", formatIn);
        cShaderSrc = cShaderSrc.replace("format_buffer", formatOut);
        cShaderSrc = ComputeUtils.setupPrecisionAndLayout(cShaderSrc, size);
        cShaderSrc = cShaderSrc.replace("OUT_OFFSET", Integer.toString(dst.getOffset() / pack));
        int programHandle = GlDebug.createProgram(cShaderSrc);

        int paramsCLocation = GLES31.glGetUniformLocation(programHandle, "paramsC");
        //create params
        int[] paramsC = {dst.getWidth(), dst.getHeight(), 0, 0};

        // create inputSSBO
        FloatBuffer iBuffer = ByteBuffer.allocateDirect(src.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        iBuffer.put(src).rewind();
        int[] inputSSBOs = new int[1];
        GLES31.glGenBuffers(1, inputSSBOs, 0);
        int inputSSBO = inputSSBOs[0];
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, inputSSBO);
        // The upload size follows the length of src, not the size of the destination operand.
        GLES31.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, src.length * 4, iBuffer, GLES30.GL_STATIC_READ);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);

        GLES31.glUseProgram(programHandle);

        // The bindings are the reverse of the read path: the input buffer uses binding 0 and the
        // image uses unit 1, write-only.
        GLES31.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 0, inputSSBO);
        GLES31.glBindImageTexture(1, dst.getHandle(), 0, true, 0, GLES31.GL_WRITE_ONLY, dst.getElementSize());
        GLES20.glUniform4iv(paramsCLocation, 1, paramsC, 0);

        GLES31.glDispatchCompute(size.mDispatchSizeX, size.mDispatchSizeY, size.mDispatchSizeZ);
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS); // sync compute buffers
        GlDebug.checkGlError(" setFloatsToTexture.glDispatchCompute() ");
        // glFinish returns only after the image has been written, so the temporary buffer can be
        // deleted right after.
        GLES31.glFinish();

        GLES31.glDeleteBuffers(1, inputSSBOs, 0);
        GLES31.glDeleteProgram(programHandle);
    }

}
