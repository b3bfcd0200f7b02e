/*
 * Collects one input, a width and height, a name and the operands added through addInput; build()
 * passes the width and height as the descriptor's kernel size, creates an UnPool layer with the
 * vendor flags and appends it to the graph's operation list as type 2. No field is validated, so
 * unset sizes reach the layer as 0.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.layers.UnPool;
import app.operand.Operand;
import app.operand.Operation;

import java.util.ArrayList;
import java.util.List;

public class UnPoolingBuilder extends LayerBuilder {
    public Operand input;
    public String name;
    public int width;
    public int height;
    public final List<Operand> inputs = new ArrayList<>();
    public final GraphBuilder graph;

    public void build() {
        LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(input);
        // Operands added with addInput become the descriptor's outputs, while setInput supplies
        // its input.
        builder.outputs.addAll(inputs);
        LayerDescriptor.LayerDescriptorBuilder sized = builder.setKernelSize(width, height);
        LayerDescriptor descriptor = new LayerDescriptor(sized);

        GlDebug.checkGlError("create UnPooling START");
        UnPool pool = new UnPool(graph.nonArm, graph.isArm, descriptor);
        GlDebug.checkGlError("create UnPooling END");
        graph.operations.add(new Operation(2, pool, name));
    }

    public UnPoolingBuilder(final GraphBuilder graph) {
        this.graph = graph;
    }

    public UnPoolingBuilder setSize(final int width, final int height){
        this.width = width;
        this.height = height;
        return this;
    }

    public UnPoolingBuilder setInput(final Operand input) {
        this.input = input;
        return this;
    }

    public UnPoolingBuilder setName(final String name) {
        this.name = name;
        return this;
    }

    public UnPoolingBuilder addInput(final Operand input) {
        this.inputs.add(input);
        return this;
    }
}
