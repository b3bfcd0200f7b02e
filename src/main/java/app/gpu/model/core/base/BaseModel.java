package app.gpu.model.core.base;

import app.gpu.graph.GraphBuilder;
import app.gpu.transfer.Releasable;

/**
 * A network on the GPU. The constructor creates the graph and loads the weights file (a name in
 * FileUtilsNN.a) so that subclasses can add their layers; run executes every operation in order.
 * Needs a current GLES 3.1 context on the calling thread.
 */
public abstract class BaseModel implements Releasable {
    public final GraphBuilder nn;

    public BaseModel(String modelName) {
        nn = new GraphBuilder();
        nn.loadWeights(modelName);
    }

    /**
     * @param cameraMatrix   4x4 matrix for camera input layers.
     * @param inputTextures  textures the input layers read, by their input index.
     * @param outputTextures RGBA16F textures the output layers write, by their output index.
     */
    public void run(float[] cameraMatrix, int[] inputTextures, int[] outputTextures) {
        nn.runOperations(cameraMatrix, inputTextures, outputTextures);
    }

    @Override
    public void release() {
        nn.release();
    }

    public abstract int getInputSizeX();

    public abstract int getInputSizeY();

    /**
     * Channel of the network output that holds the mask.
     */
    public abstract int getMaskChannel();
}
