// A plain stand-in for the GPU: Robolectric shadow of the GLES31 compute calls. Dispatches are
// recorded with the program and bindings of the moment; no shader runs.
package stubs.gles;

import android.opengl.GLES31;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES31.class)
public class StandInGLES31 {

    @Implementation
    protected static void glBindImageTexture(int unit, int texture, int level, boolean layered, int layer, int access, int format) {
        GlStandIn.imageUnits.put(unit, new int[]{texture, access, format});
    }

    @Implementation
    protected static void glDispatchCompute(int x, int y, int z) {
        GlStandIn.dispatches.add(new GlStandIn.Dispatch(GlStandIn.currentProgram, new int[]{x, y, z}));
    }
}
