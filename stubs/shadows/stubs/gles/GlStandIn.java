// A plain stand-in for the GPU (GLES 3.1 compute), not a GL implementation: it hands out object
// names, keeps buffer memory and texture records, reports every compile and link as successful
// and records dispatches with what was bound. Shaders are never run, so outputs are not computed.
package stubs.gles;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlStandIn {
    public static String vendor = "ARM";
    public static int storageBufferOffsetAlignment = 256;

    public static int lastName;
    public static final Map<Integer, ByteBuffer> buffers = new HashMap<>();
    public static final Map<Integer, Texture> textures = new HashMap<>();
    public static final Set<Integer> shaders = new HashSet<>();
    public static final Set<Integer> programs = new HashSet<>();
    public static final List<String> shaderSources = new ArrayList<>();
    public static final Map<Integer, Integer> boundBuffers = new HashMap<>();
    public static final Map<Integer, Integer> boundTextures = new HashMap<>();
    public static int activeUnit;
    public static int currentProgram;
    /** Storage buffer bindings: index to {buffer, offset, size}. */
    public static final Map<Integer, int[]> storageBindings = new HashMap<>();
    /** Image units: unit to {texture, access, format}. */
    public static final Map<Integer, int[]> imageUnits = new HashMap<>();
    /** Texture units: unit to texture. */
    public static final Map<Integer, Integer> textureUnits = new HashMap<>();
    public static final List<Dispatch> dispatches = new ArrayList<>();

    public static class Texture {
        public int internalFormat;
        public int width;
        public int height;
        public int depth;
        /** Bytes of the last upload, or null. */
        public ByteBuffer data;
    }

    public static class Dispatch {
        public final int program;
        public final int[] groups;
        public final Map<Integer, int[]> storageBindings = new HashMap<>(GlStandIn.storageBindings);
        public final Map<Integer, int[]> imageUnits = new HashMap<>(GlStandIn.imageUnits);
        public final Map<Integer, Integer> textureUnits = new HashMap<>(GlStandIn.textureUnits);
        /** Memory of the storage buffers bound at the dispatch, kept even after they are deleted. */
        public final Map<Integer, ByteBuffer> storageMemory = new HashMap<>();

        Dispatch(int program, int[] groups) {
            this.program = program;
            this.groups = groups;
            storageBindings.forEach((index, binding) -> storageMemory.put(index, buffers.get(binding[0])));
        }
    }

    public static int newName() {
        return ++lastName;
    }

    public static int remainingBytes(Buffer data) {
        return data.remaining() * (data instanceof ByteBuffer ? 1 : data instanceof ShortBuffer ? 2 : 4);
    }

    /** Copies what remains of data (bytes, shorts, ints or floats) into a new native-order buffer. */
    public static ByteBuffer copyOf(Buffer data, int sizeBytes) {
        ByteBuffer out = ByteBuffer.allocate(sizeBytes).order(ByteOrder.nativeOrder());
        if (data instanceof ByteBuffer) {
            ByteBuffer src = ((ByteBuffer) data).duplicate();
            src.limit(Math.min(src.limit(), src.position() + sizeBytes));
            out.put(src);
        } else if (data instanceof ShortBuffer) {
            ShortBuffer src = ((ShortBuffer) data).duplicate();
            src.limit(Math.min(src.limit(), src.position() + sizeBytes / 2));
            out.asShortBuffer().put(src);
        } else if (data instanceof IntBuffer) {
            IntBuffer src = ((IntBuffer) data).duplicate();
            src.limit(Math.min(src.limit(), src.position() + sizeBytes / 4));
            out.asIntBuffer().put(src);
        } else if (data instanceof FloatBuffer) {
            FloatBuffer src = ((FloatBuffer) data).duplicate();
            src.limit(Math.min(src.limit(), src.position() + sizeBytes / 4));
            out.asFloatBuffer().put(src);
        }
        out.clear();
        return out;
    }

    /** Clears every record; tests call it first, since static state outlives a test. */
    public static void reset() {
        vendor = "ARM";
        storageBufferOffsetAlignment = 256;
        lastName = 0;
        activeUnit = 0;
        currentProgram = 0;
        for (Map<?, ?> map : List.of(buffers, textures, boundBuffers, boundTextures, storageBindings, imageUnits, textureUnits)) {
            map.clear();
        }
        shaders.clear();
        programs.clear();
        shaderSources.clear();
        dispatches.clear();
    }
}
