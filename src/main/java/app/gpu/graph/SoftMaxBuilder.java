/*
 * Collects a source operand, one target operand with a channel, an output index and a name;
 * build() stores the target as the descriptor's only output, passes the channel and index as the
 * OUT_CHANNEL and OUTPUT_NUM parameters, creates a Softmax layer with the vendor flags and appends
 * it to the graph as type 3.
 */
package app.gpu.graph;

import app.gpu.debug.GlDebug;
import app.model.LayerDescriptor;
import app.layers.Softmax;
import app.operand.Operand;
import app.operand.Operation;

public class SoftMaxBuilder extends LayerBuilder {
    public Operand extraInput;
    public Operand input;
    public String name;
    public int channel;
    public int outputNum;
    public final GraphBuilder graph;

    public void build() {
        // Nothing is validated here: an unset channel or index reaches the descriptor as 0.
        final LayerDescriptor.LayerDescriptorBuilder builder = new LayerDescriptor.LayerDescriptorBuilder().setInput(input);
        builder.outputs.add(extraInput);
        builder.parameters.put("OUT_CHANNEL", channel);
        builder.parameters.put("OUTPUT_NUM", outputNum);
        final LayerDescriptor descriptor = new LayerDescriptor(builder);

        GlDebug.checkGlError("create SoftMax Start");
        Softmax max = new Softmax(graph.nonArm, graph.isArm, descriptor);
        GlDebug.checkGlError("create SoftMax End");
        graph.operations.add(new Operation(3, max, name));
    }

    public SoftMaxBuilder(final GraphBuilder graph) {
        this.graph = graph;
    }

    public SoftMaxBuilder source(Operand input) { return setInput(input); }

    /**
     * target sets the operand and its channel together, so one cannot be changed without the
     * other.
     */
    public SoftMaxBuilder target(Operand extraInput, int channel) { return setExtraInput(extraInput, channel); }

    public SoftMaxBuilder index(int num) { return setOutputNum(num); }

    public SoftMaxBuilder name(String name) { return setName(name); }

    public SoftMaxBuilder setOutputNum(final int num) {
        this.outputNum = num;
        return this;
    }

    public SoftMaxBuilder setInput(final Operand input) {
        this.input = input;
        return this;
    }

    public SoftMaxBuilder setExtraInput(final Operand extraInput, final int channel) {
        this.extraInput = extraInput;
        this.channel = channel;
        return this;
    }

    public SoftMaxBuilder setName(final String name) {
        this.name = name;
        return this;
    }
}
