/*
 * Owns the ordered list of graph operations, the tensors allocated for them, and a weight buffer
 * shared with convolution layers. Callers load weights, get builders from the factory methods,
 * whose build() calls append to operations, then call runOperations and finally release(). The
 * vendor flags set at construction pick between the buffer-based path on ARM vendors and the
 * texture-based path elsewhere.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.operand.Operand;
import app.operand.Operation;
import app.gpu.transfer.Releasable;

import android.opengl.GLES31;
import android.util.Log;

import com.fenriro.utils.FileUtilsNN;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GraphBuilder implements Releasable {

    public ShortBuffer weightBuffer;
    /**
     * Exactly one of nonArm and isArm is 1, depending on whether the GL vendor string contains
     * ARM.
     */
    public final int nonArm;
    public final int isArm;

    public void loadWeights(final String fileName) {
        ShortBuffer buffer;
        try {
            // The whole file is read into memory, copied into a direct little-endian buffer and
            // viewed as 16-bit values; a trailing odd byte is not part of the view.
            byte[] bytes = FileUtilsNN.a(new FileInputStream(new File(FileUtilsNN.a, fileName)));
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(bytes.length);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.put(bytes);
            byteBuffer.rewind();
            buffer = byteBuffer.asShortBuffer();
        } catch (Exception e) {
            Log.e("GRAPH5", " ERROR !!! " + e.getMessage());
            e.printStackTrace();
            // Any read failure is logged and rethrown as an unchecked exception, leaving
            // weightBuffer unchanged.
            throw new RuntimeException("FLOAT Data reading error fileName = " + fileName);
        }
        weightBuffer = buffer;
    }

    public List<Operand> tensors = new ArrayList<>();
    public List<Operation> operations = new ArrayList<>();

    public GraphBuilder() {
        // Must run where a GL context is current, since it queries the vendor string.
        String vendor = GLES31.glGetString(GLES31.GL_VENDOR).toUpperCase(Locale.ENGLISH);
        nonArm = vendor.contains("ARM") ? 0 : 1;
        isArm = vendor.contains("ARM") ? 1 : 0;
    }

    /**
     * Every operation receives the same input and size arrays, in insertion order, with a GL error
     * check before and after each one.
     */
    public void runOperations(float[] input, int[] inSize, int[] outSize) {
        final int L = operations.size();
        for (int i = 0; i < L; i++) {
            GlDebug.checkGlError(" ERROR BEFORE [" + i + "] = " + operations.get(i).toString());
            operations.get(i).execute(input, inSize, outSize);
            GlDebug.checkGlError(" ERROR AFTER [" + i + "]= " + operations.get(i).toString());
        }
    }

    public CameraInputBuilder newCameraInput() {
        return new CameraInputBuilder(this);
    }

    public MultiInputBuilder newMultiInput() {
        return new MultiInputBuilder(this);
    }

    public ConvolutionBuilder newConvolution() {
        return new ConvolutionBuilder(this, weightBuffer);
    }

    public MaxPoolingBuilder newMaxPooling() {
        return new MaxPoolingBuilder(this);
    }

    public SoftMaxBuilder newSoftMax() {
        return new SoftMaxBuilder(this);
    }

    public UnPoolingBuilder newUnPooling() {
        return new UnPoolingBuilder(this);
    }

    public TensorFactory newTensorFactory() {
        return new TensorFactory(this);
    }

    @Override
    public void release() {
        // Operations are released before the tensors they use; clearing both lists means a second
        // call does nothing.
        for (Operation op : operations) {
            op.release();
        }
        for (Operand op: tensors) {
            op.release();
        }
        operations.clear();
        tensors.clear();
    }
}
