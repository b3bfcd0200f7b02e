/*
 * Collects one source operand, an input index, a name and one or more target operands; build()
 * packs them into a LayerDescriptor with the index as the INPUT_NUM parameter, creates a
 * DirectInput layer with the vendor flags and appends it to the graph's operation list as type 1,
 * the code the camera input also uses.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.layers.DirectInput;
import app.operand.Operand;
import app.operand.Operation;

import java.util.ArrayList;
import java.util.List;

public class MultiInputBuilder extends LayerBuilder {
    public String name;
    public Operand output;
    public int inputNum;
    public final List<Operand> inputs = new ArrayList<>();
    public final GraphBuilder graph;

    public void build() {
        // At least one target must be added before build() is called.
        if (inputs.isEmpty()) {
            throw new RuntimeException("Cannot find Output Operand");
        }
        final LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(output);
        // Defaults to 0 when neither setInputNum nor index is called.
        builder.parameters.put("INPUT_NUM", inputNum);
        builder.outputs.addAll(inputs);
        final LayerDescriptor descriptor = new LayerDescriptor(builder);

        // These GL error checks are labelled createCameraInput, so failures from this builder
        // appear under that label.
        GlDebug.checkGlError("createCameraInput Start");
        DirectInput input = new DirectInput(graph.nonArm, graph.isArm, descriptor);
        GlDebug.checkGlError("createCameraInput End");
        graph.operations.add(new Operation(1, input, name));
    }

    public MultiInputBuilder(final GraphBuilder graph) {
        this.graph = graph;
    }

    /**
     * Short aliases forward to the setters below; source sets the descriptor input and target adds
     * an output.
     */
    public MultiInputBuilder source(Operand output) { return setOutput(output); }

    public MultiInputBuilder target(Operand input) { return addInput(input); }

    public MultiInputBuilder index(int num) { return setInputNum(num); }

    public MultiInputBuilder name(String name) { return setName(name); }

    public MultiInputBuilder setInputNum(final int num) {
        inputNum = num;
        return this;
    }

    public MultiInputBuilder addInput(final Operand input) {
        this.inputs.add(input);
        return this;
    }

    public MultiInputBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public MultiInputBuilder setOutput(final Operand output) {
        this.output = output;
        return this;
    }
}
