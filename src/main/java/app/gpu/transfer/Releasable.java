package app.gpu.transfer;

/**
 * Anything that owns GL objects and frees them on release.
 */
public interface Releasable {
    void release();
}
