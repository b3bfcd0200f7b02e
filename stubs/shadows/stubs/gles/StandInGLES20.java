// A plain stand-in for the GPU: Robolectric shadow of the GLES20 calls the neural net part makes,
// backed by GlStandIn's records. Nothing is drawn or computed.
package stubs.gles;

import android.opengl.GLES20;

import java.nio.Buffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES20.class)
public class StandInGLES20 {
    private static final int SHADER_STORAGE_BUFFER_OFFSET_ALIGNMENT = 0x90DF;

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VENDOR ? GlStandIn.vendor : "GL stand-in";
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        // Any pname other than the alignment one reads back 0 in this stub, whereas real GL writes
        // the driver's actual value for each query.
        params[offset] = pname == SHADER_STORAGE_BUFFER_OFFSET_ALIGNMENT ? GlStandIn.storageBufferOffsetAlignment : 0;
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) {
            names[offset + i] = GlStandIn.newName();
            GlStandIn.buffers.put(names[offset + i], GlStandIn.copyOf(null, 0));
        }
    }

    @Implementation
    protected static void glDeleteBuffers(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) {
            GlStandIn.buffers.remove(names[offset + i]);
        }
    }

    @Implementation
    protected static void glBindBuffer(int target, int buffer) {
        GlStandIn.boundBuffers.put(target, buffer);
    }

    @Implementation
    protected static void glBufferData(int target, int size, Buffer data, int usage) {
        GlStandIn.buffers.put(GlStandIn.boundBuffers.get(target), GlStandIn.copyOf(data, size));
    }

    @Implementation
    protected static void glGenTextures(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) {
            names[offset + i] = GlStandIn.newName();
            GlStandIn.textures.put(names[offset + i], new GlStandIn.Texture());
        }
    }

    @Implementation
    protected static void glDeleteTextures(int n, int[] names, int offset) {
        for (int i = 0; i < n; i++) {
            GlStandIn.textures.remove(names[offset + i]);
        }
    }

    @Implementation
    protected static void glActiveTexture(int texture) {
        GlStandIn.activeUnit = texture - GLES20.GL_TEXTURE0;
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        GlStandIn.boundTextures.put(target, texture);
        GlStandIn.textureUnits.put(GlStandIn.activeUnit, texture);
    }

    @Implementation
    protected static int glCreateShader(int type) {
        int name = GlStandIn.newName();
        GlStandIn.shaders.add(name);
        return name;
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        // The shader argument is ignored, and each source goes onto one shared list rather than
        // onto its shader object.
        GlStandIn.shaderSources.add(source);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
        // Any query, compile status included, reads GL_TRUE here, so a shader never fails to
        // compile as it can on a real driver.
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static void glDeleteShader(int shader) {
        GlStandIn.shaders.remove(shader);
    }

    @Implementation
    protected static int glCreateProgram() {
        int name = GlStandIn.newName();
        GlStandIn.programs.add(name);
        return name;
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
        params[offset] = GLES20.GL_TRUE;
    }

    @Implementation
    protected static void glDeleteProgram(int program) {
        GlStandIn.programs.remove(program);
    }

    @Implementation
    protected static void glUseProgram(int program) {
        GlStandIn.currentProgram = program;
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        // The location comes from the name's hash alone and ignores the program, so a name the
        // program lacks never gets -1 as real GL returns.
        return name.hashCode() & 0x7fff;
    }
}
