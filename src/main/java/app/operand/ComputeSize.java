/*
 * Holds a compute shader's work-group size and the number of groups to dispatch per axis. It turns
 * the group size into the GLSL layout line and logs how the chosen sizes cover an incoming problem
 * size.
 */
package app.operand;

import android.util.Log;

public class ComputeSize {
    public int mLayoutSizeX;
    public int mLayoutSizeY;
    public int mLayoutSizeZ;
    public int mDispatchSizeX;
    public int mDispatchSizeY;
    public int mDispatchSizeZ;

    public String toLayoutDeclaration() {
        // For sizes 8, 8, 1 this yields: layout (local_size_x = 8, local_size_y = 8, local_size_z
        // = 1) in;
        return "layout (local_size_x = " + mLayoutSizeX + ", local_size_y = " + mLayoutSizeY + ", local_size_z = " + mLayoutSizeZ + ") in;";
    }

    public ComputeSize(int mLayoutSizeX, int mLayoutSizeY, int mLayoutSizeZ, int mDispatchSizeX, int mDispatchSizeY, int mDispatchSizeZ) {
        this.mLayoutSizeX = mLayoutSizeX;
        this.mLayoutSizeY = mLayoutSizeY;
        // Z is raised to at least 1, so a 0 becomes 1, while X and Y are kept as given.
        this.mLayoutSizeZ = Math.max(mLayoutSizeZ, 1);
        this.mDispatchSizeX = mDispatchSizeX;
        this.mDispatchSizeY = mDispatchSizeY;
        this.mDispatchSizeZ = mDispatchSizeZ;
    }

    /**
     * Logs at warning level under the TRACE5 tag: the incoming sizes, the group size and its
     * product against maxSize, and per axis the covered extent, for example 8*4=32.
     */
    public void logSizes(int aSizeX, int aSizeY, int aSizeZ, int maxSize) {
        Log.w("TRACE5", " --------------------------------------- ");
        Log.w("TRACE5", " INCOME   [" + aSizeX + "," + aSizeY + "," + aSizeZ + "]");
        Log.w("TRACE5", " Layout   [" + mLayoutSizeX + "," + mLayoutSizeY + "," + mLayoutSizeZ + "] = " + (mLayoutSizeX * mLayoutSizeY * mLayoutSizeZ) + " MAX = " + maxSize);
        Log.w("TRACE5", " Dispatch [" + mDispatchSizeX + "," + mDispatchSizeY + "," + mDispatchSizeZ + "] ");
        Log.w("TRACE5", " RESULT   [" + mLayoutSizeX + "*" + mDispatchSizeX + "=" + (mLayoutSizeX * mDispatchSizeX) + "," + mLayoutSizeY + "*" + mDispatchSizeY + "=" + (mLayoutSizeY * mDispatchSizeY) + "," + mLayoutSizeZ + "*" + mDispatchSizeZ + "=" + (mLayoutSizeZ * mDispatchSizeZ) + "]");
    }

    @Override
    public String toString() {
        return "ComputeSize{" +
                "mLayoutSizeX=" + mLayoutSizeX +
                ", mLayoutSizeY=" + mLayoutSizeY +
                ", mLayoutSizeZ=" + mLayoutSizeZ +
                ", mDispatchSizeX=" + mDispatchSizeX +
                ", mDispatchSizeY=" + mDispatchSizeY +
                ", mDispatchSizeZ=" + mDispatchSizeZ +
                '}';
    }
}
