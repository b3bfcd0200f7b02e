package app.gpu.debug;

import android.opengl.GLES11Ext;
import android.opengl.GLES31;
import android.util.Log;

import java.nio.ShortBuffer;

/**
 * GL helpers shared by the layers and builders: error checks, program creation, parameter
 * buffers and sampler binding.
 */
public class GlDebug {
    private static final String TAG = "GlDebug";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Throws when GL has recorded an error, naming the label and the error code.
     */
    public static void checkGlError(String label) {
        int error = GLES31.glGetError();
        if (error != GLES31.GL_NO_ERROR) {
            throw new RuntimeException(label + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static void checkpoint(String label) {
        log(label);
        checkGlError(label);
    }

    /**
     * Compiles one compute shader and links it into a program; the shader object is deleted once
     * linked.
     */
    public static int createProgram(String computeSource) {
        int shader = GLES31.glCreateShader(GLES31.GL_COMPUTE_SHADER);
        GLES31.glShaderSource(shader, computeSource);
        GLES31.glCompileShader(shader);
        int[] status = new int[1];
        GLES31.glGetShaderiv(shader, GLES31.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String info = GLES31.glGetShaderInfoLog(shader);
            GLES31.glDeleteShader(shader);
            throw new RuntimeException("Compute shader compile error: " + info + "\n" + computeSource);
        }
        int program = GLES31.glCreateProgram();
        GLES31.glAttachShader(program, shader);
        GLES31.glLinkProgram(program);
        GLES31.glDeleteShader(shader);
        GLES31.glGetProgramiv(program, GLES31.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String info = GLES31.glGetProgramInfoLog(program);
            GLES31.glDeleteProgram(program);
            throw new RuntimeException("Compute program link error: " + info);
        }
        return program;
    }

    /**
     * Copies size half floats starting at offset (both counted in values) into a new shader
     * storage buffer and returns its name.
     */
    public static int loadBuffer(ShortBuffer data, int offset, int size) {
        ShortBuffer part = data.duplicate();
        part.position(offset);
        part.limit(offset + size);
        int[] handles = new int[1];
        GLES31.glGenBuffers(1, handles, 0);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, handles[0]);
        GLES31.glBufferData(GLES31.GL_SHADER_STORAGE_BUFFER, size * 2, part.slice(), GLES31.GL_STATIC_DRAW);
        GLES31.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, 0);
        return handles[0];
    }

    /**
     * Binds a texture to a texture unit and points the sampler uniform at that unit. external
     * selects GL_TEXTURE_EXTERNAL_OES (camera frames) instead of GL_TEXTURE_2D.
     */
    public static void bindTexture(int unit, int location, int texture, boolean external) {
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + unit);
        GLES31.glBindTexture(external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES31.GL_TEXTURE_2D, texture);
        GLES31.glUniform1i(location, unit);
    }
}
