package com.fenriro.tech.demo.nn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLES31;

import app.gpu.graph.GraphBuilder;
import app.layers.ConvOperation;
import app.layers.DirectInput;
import app.layers.Softmax;
import app.model.LayerBase;
import app.operand.Operand;
import app.operand.Operation;

import com.fenriro.utils.ComputeUtils;
import com.fenriro.utils.FileUtilsNN;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.gles.GlStandIn;
import stubs.gles.StandInGLES20;
import stubs.gles.StandInGLES30;
import stubs.gles.StandInGLES31;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {StandInGLES20.class, StandInGLES30.class, StandInGLES31.class})
public class IrisModelTest {
    // The weights file name, resolved against the temporary directory that setUp assigns to
    // FileUtilsNN.a.
    private static final String WEIGHTS = "iris.bin";

    @Before
    public void setUp() throws Exception {
        GlStandIn.reset();
        FileUtilsNN.isDebug = true;
        // The weights file: 108,304 half floats; value i at index i, so a copy shows where it came from.
        ByteBuffer file = ByteBuffer.allocate(216608).order(ByteOrder.LITTLE_ENDIAN);
        // The file holds 216608 bytes, which is 108304 shorts at 2 bytes each. Values above 32767
        // wrap when cast to short; file() applies the same cast, so the comparisons still match.
        for (int i = 0; i < 108304; i++) {
            file.putShort((short) i);
        }
        FileUtilsNN.a = Files.createTempDirectory("nn").toFile();
        Files.write(new File(FileUtilsNN.a, WEIGHTS).toPath(), file.array());
        // The model's shaders are loaded through these assets, so this must be set before any
        // model or GraphBuilder is created.
        ComputeUtils.assets = RuntimeEnvironment.getApplication().getAssets();
    }

    // duplicate() leaves the recorded buffer's position untouched. The order is set explicitly
    // because a duplicate starts out big-endian whatever the source's order.
    private static short[] shorts(ByteBuffer data, int count) {
        short[] out = new short[count];
        data.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer().get(out);
        return out;
    }

    // Builds the values the file holds at [offset, offset+count). For example, file(288, 8) gives
    // 288..295, the bias that directly follows the first layer's 288 weights.
    private static short[] file(int offset, int count) {
        short[] out = new short[count];
        for (int i = 0; i < count; i++) {
            out[i] = (short) (offset + i);
        }
        return out;
    }

    @Test
    public void buildsTheIrisGraphOnBothPathsAndReleasesIt() {
        for (String vendor : new String[]{"ARM", "Qualcomm"}) {
            // The vendor is set before construction, because the graph chooses buffer or texture
            // storage while it is being built.
            GlStandIn.vendor = vendor;
            NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686 model =
                    new NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686(WEIGHTS);
            List<Operation> ops = model.nn.operations;
            assertEquals(40, ops.size());
            // The casts also check that operations 1 and 18 are convolutions.
            ConvOperation first = (ConvOperation) ops.get(1).layer;
            ConvOperation last = (ConvOperation) ops.get(18).layer;
            if (vendor.equals("ARM")) {
                assertEquals(0, first.storageType);
                assertArrayEquals(file(0, 288), shorts(GlStandIn.buffers.get(first.weights), 288));
                assertArrayEquals(file(288, 8), shorts(GlStandIn.buffers.get(first.bias), 8));
                // The last layer's 432 weights start at 107868, and its 4 biases at 108300 end
                // exactly at the file's 108304 values, so the whole file has been consumed.
                assertArrayEquals(file(107868, 432), shorts(GlStandIn.buffers.get(last.weights), 432));
                assertArrayEquals(file(108300, 4), shorts(GlStandIn.buffers.get(last.bias), 4));
            } else {
                // Filters as RGBA16F texels (kernel position, input slice, filter).
                GlStandIn.Texture weights = GlStandIn.textures.get(last.weights);
                // 9 × 3 × 4 texels at four half floats each give 432 values, the same count as the
                // buffer path; the first texel holds the slice's first four values.
                assertArrayEquals(new int[]{GLES31.GL_RGBA16F, 9, 3, 4},
                        new int[]{weights.internalFormat, weights.width, weights.height, weights.depth});
                assertArrayEquals(file(107868, 4), shorts(weights.data, 4));
                assertArrayEquals(file(108300, 4), shorts(GlStandIn.textures.get(last.bias).data, 4));
            }
            model.release();
            // Release must free every buffer, texture, program and shader, or the second vendor's
            // pass would start with leftovers.
            assertTrue(GlStandIn.buffers.isEmpty() && GlStandIn.textures.isEmpty());
            assertTrue(GlStandIn.programs.isEmpty() && GlStandIn.shaders.isEmpty());
        }
    }

    @Test
    public void forwardPassForEachEyeDispatchesEveryOperationInOrder() {
        NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686 model =
                new NHW_C4_2019_02_13_EyeIris_96x96_v03_PrunerFine_2019_01_02__0_9967145_00000108686(WEIGHTS);
        // Two camera textures and two output textures are passed, one of each per eye.
        model.run(new float[16], new int[]{101, 102}, new int[]{201, 202});

        List<Operation> ops = model.nn.operations;
        // One dispatch per operation; the 40 operations cover both eyes, 20 each.
        assertEquals(40, GlStandIn.dispatches.size());
        for (int i = 0; i < 40; i++) {
            GlStandIn.Dispatch d = GlStandIn.dispatches.get(i);
            LayerBase layer = ops.get(i).layer;
            assertEquals(layer.programId, d.program);
            Operand in = layer.description.inputs.get(0);
            Operand out = layer.description.outputs.get(0);
            // Binding 0 is the layer's input and binding 1 its output, matched by handle and
            // offset; convolutions bind their weights at 3.
            assertArrayEquals(new int[]{in.getHandle(), in.getOffset()}, new int[]{d.storageBindings.get(0)[0], d.storageBindings.get(0)[1]});
            assertArrayEquals(new int[]{out.getHandle(), out.getOffset()}, new int[]{d.storageBindings.get(1)[0], d.storageBindings.get(1)[1]});
            if (layer instanceof ConvOperation) {
                assertEquals(((ConvOperation) layer).weights, d.storageBindings.get(3)[0]);
            }
        }
        // Eye 0 reads camera texture 101 and writes texture 201; eye 1 uses 102 and 202.
        assertTrue(ops.get(0).layer instanceof DirectInput && ops.get(39).layer instanceof Softmax);
        assertEquals(101, (int) GlStandIn.dispatches.get(0).textureUnits.get(0));
        // Dispatch 20 is eye 1's input layer, so the camera texture switches from 101 to 102
        // there, and dispatch 39 writes eye 1's result through image unit 6.
        assertEquals(102, (int) GlStandIn.dispatches.get(20).textureUnits.get(0));
        assertEquals(201, GlStandIn.dispatches.get(19).imageUnits.get(6)[0]);
        assertEquals(202, GlStandIn.dispatches.get(39).imageUnits.get(6)[0]);
    }

    @Test
    public void writesAndReadsTensorsAndReleasesThem() {
        float[] values = {0.5f, -2f, 1.25f, 3f, 0f, -0.75f, 8f, 1f, 2f, 4f, -1f, 0.25f, 6f, -3f, 5f, 7f};

        GraphBuilder buffers = new GraphBuilder();
        // A standalone tensor and a 16-element view at offset 256 inside a shared 1024-sized
        // buffer.
        Operand whole = buffers.newTensorFactory().shape(1, 4, 2, 2).build();
        Operand shared = buffers.newTensorFactory().size(1024).build();
        Operand slice = buffers.newTensorFactory().shape(1, 4, 2, 2).buffer(shared, 256, 16).build();
        whole.writeFloats(values);
        slice.writeFloats(values);
        assertArrayEquals(values, whole.readFloats(), 0f);
        assertArrayEquals(values, slice.readFloats(), 0f);
        // A view at offset 0 of the shared buffer still reads zeros, so writing the slice at 256
        // did not touch the start of the buffer.
        assertArrayEquals(new float[16], buffers.newTensorFactory().shape(1, 4, 2, 2).buffer(shared, 0, 16).build().readFloats(), 0f);

        // Textures are copied by compute shaders, which the stand-in does not run: the values reach
        // the upload buffer and the copy is dispatched onto the texture.
        GlStandIn.vendor = "Qualcomm";
        GraphBuilder textures = new GraphBuilder();
        Operand texture = textures.newTensorFactory().shape(1, 4, 2, 2).build();
        texture.writeFloats(values);
        GlStandIn.Dispatch upload = GlStandIn.dispatches.get(0);
        float[] uploaded = new float[16];
        upload.storageMemory.get(0).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer().get(uploaded);
        assertArrayEquals(values, uploaded, 0f);
        // Image unit 1 binds the target texture write-only in RGBA16F for the upload shader.
        assertArrayEquals(new int[]{texture.getHandle(), GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F}, upload.imageUnits.get(1));
        assertEquals(16, texture.readFloats().length);
        // Reading back is also a dispatch: the second one binds the texture on image unit 0 to
        // copy it out.
        assertEquals(texture.getHandle(), GlStandIn.dispatches.get(1).imageUnits.get(0)[0]);

        buffers.release();
        textures.release();
        assertTrue(GlStandIn.buffers.isEmpty() && GlStandIn.textures.isEmpty());
        // Releasing both builders must leave no GL object of any kind behind.
        assertTrue(GlStandIn.programs.isEmpty() && GlStandIn.shaders.isEmpty());
    }
}
