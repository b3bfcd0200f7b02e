/*
 * Gathers a source operand, a name and one or more target operands through chained setters;
 * build() packs them into a LayerDescriptor, creates a CameraInput with the graph's vendor flags
 * between two GL error checks, and appends it to the graph's operation list, so operations run in
 * the order their builders are built.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.layers.CameraInput;
import app.operand.Operand;
import app.operand.Operation;

import java.util.ArrayList;
import java.util.List;

public class CameraInputBuilder extends LayerBuilder {
    public Operand output;
    public String name;
    public final List<Operand> inputs = new ArrayList<>();
    public final GraphBuilder graph;

    public void build() {
        // At least one operand must have been added through addInput before build() is called.
        if (inputs.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        // The operand given to setOutput fills the descriptor's input slot, and the operands added
        // with addInput become its outputs.
        LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(output);
        builder.outputs.addAll(inputs);
        LayerDescriptor descriptor = new LayerDescriptor(builder);

        GlDebug.checkGlError("createCameraInput Start");
        CameraInput cameraInput = new CameraInput(graph.nonArm, graph.isArm, descriptor);
        GlDebug.checkGlError("createCameraInput End");
        graph.operations.add(new Operation(1, cameraInput, name));
    }

    public CameraInputBuilder(final GraphBuilder graph) {
        this.graph = graph;
    }

    public CameraInputBuilder addInput(final Operand input) {
        this.inputs.add(input);
        return this;
    }

    public CameraInputBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public CameraInputBuilder setOutput(final Operand output) {
        this.output = output;
        return this;
    }
}
