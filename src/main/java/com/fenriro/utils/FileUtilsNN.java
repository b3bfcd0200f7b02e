package com.fenriro.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the networks' weight files live and how they are read.
 */
public class FileUtilsNN {
    /**
     * Folder that GraphBuilder.loadWeights reads weight files from; set it before creating a model.
     */
    public static File a;

    /**
     * Turns on extra size checks while graphs are built.
     */
    public static boolean isDebug;

    /**
     * Reads the whole stream and closes it.
     */
    public static byte[] a(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int read;
            while ((read = stream.read(chunk)) != -1) {
                out.write(chunk, 0, read);
            }
            return out.toByteArray();
        }
    }
}
