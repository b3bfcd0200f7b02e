package com.fenriro.utils;

import android.content.res.AssetManager;

import app.operand.ComputeSize;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shader text and work group sizes for the compute programs.
 */
public class ComputeUtils {
    /**
     * Work group side used for the X and Y axes; a smaller image gets a smaller side.
     */
    public static final int GROUP_SIDE = 8;

    /**
     * Assets that hold the shaders (shaders/operations, shaders/utils); set it before creating a
     * model, e.g. to context.getAssets().
     */
    public static AssetManager assets;

    public static String readShader(String path) {
        try {
            return new String(FileUtilsNN.a(assets.open(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read shader " + path, e);
        }
    }

    /**
     * One invocation per element of a sizeX by sizeY by sizeZ grid: the group is at most 8x8x1
     * and the dispatch rounds up, so shaders skip ids past the grid.
     */
    public static ComputeSize detectComputeSizes(int sizeX, int sizeY, int sizeZ) {
        int layoutX = Math.max(1, Math.min(GROUP_SIDE, sizeX));
        int layoutY = Math.max(1, Math.min(GROUP_SIDE, sizeY));
        return new ComputeSize(layoutX, layoutY, 1,
                (sizeX + layoutX - 1) / layoutX, (sizeY + layoutY - 1) / layoutY, Math.max(1, sizeZ));
    }

    /**
     * Puts the version, the default precisions and the work group layout in front of the body.
     */
    public static String setupPrecisionAndLayout(String body, ComputeSize size) {
        return "#version 310 es\n"
                + "precision highp float;\n"
                + "precision highp int;\n"
                + "precision highp image2D;\n"
                + "precision highp image2DArray;\n"
                + "precision highp sampler2D;\n"
                + size.toLayoutDeclaration() + "\n"
                + body;
    }
}
