package app.gpu.graph;

/**
 * Base of the fluent layer builders: build appends the layer to its graph's operations.
 */
public abstract class LayerBuilder {
    public abstract void build();
}
