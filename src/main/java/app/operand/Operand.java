package app.operand;

import app.gpu.transfer.Releasable;

/**
 * Общий контракт операндов: буферов, текстур и их срезов.
 */
public interface Operand extends Releasable {

    /**
     * Zero for whole operands. BufferSlice returns its start in bytes.
     */
    int getOffset();

    /**
     * Читает данные операнда в float[].
     */
    float[] readFloats();

    /**
     * Дескриптор GL-буфера или текстуры, владеющей данными.
     */
    int getHandle();

    /**
     * Байтовый размер данных.
     */
    int getSizeBytes();

    int getWidth();

    int getChannels();

    int getHeight();

    void writeFloats(float[] data);

    /**
     * For buffers, this is the number of bytes per stored value, 2 or 4.
     */
    int getElementSize();

    /**
     * Привязывает операнд к индексу binding/uniform.
     *
     * @param index   индекс binding (для SSBO) или unit (для image).
     * @param glAccess GL_READ_ONLY / GL_WRITE_ONLY / GL_READ_WRITE.
     */
    void bindTo(int index, int glAccess);


}
