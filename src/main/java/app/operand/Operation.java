/*
 * Pairs a graph step's id and test file name with the LayerBase that does the work. execute and
 * release both forward straight to that layer, so the layer must stay valid for the life of the
 * operation.
 */
package app.operand;

import app.gpu.transfer.Releasable;

import app.model.LayerBase;

import java.util.Arrays;

/**
 * Исполняемый шаг вычислительного графа: слой и имя файла теста.
 */
public class Operation implements Releasable {
    public final int id;
    public final LayerBase layer;
    public String testFileName;

    public Operation(int id, LayerBase layer, String testFileName) {
        this.id = id;
        this.layer = layer;
        this.testFileName = testFileName;
    }

    /**
     * Выполняет слой с матрицей камеры, входами и выходами.
     */
    public void execute(float[] cameraMatrix, int[] input, int[] output) {
        layer.execute(cameraMatrix, input, output);
    }

    @Override
    public void release() {
        layer.release();
    }

    @Override
    public String toString() {
        // The title and the expected values print as the literal null, since Arrays.toString of a
        // null array returns the string null.
        return "Operation{" +
                "mTitle='null'" +
                ", mOperation=" + layer +
                ", mTestFileName='" + testFileName + '\'' +
                ", mExpected=" + Arrays.toString((float[]) null) +
                '}';
    }
}
