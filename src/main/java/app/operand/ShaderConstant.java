/*
 * Stores a named integer or float constant and writes it out as a GLSL const declaration, such as
 * "const int width = 32;" followed by a newline.
 */
package app.operand;

import java.util.Locale;

public class ShaderConstant {
    public final String name;
    public final int intValue;
    public final float floatValue;
    public final boolean isFloat;

    public ShaderConstant(String name, boolean isFloat, float floatValue, int intValue) {
        this.name = name;
        this.isFloat = isFloat;
        this.intValue = intValue;
        this.floatValue = floatValue;
    }

    public static ShaderConstant ofInt(String name, int value) {
        return new ShaderConstant(name, false, 0, value);
    }

    public void appendGlsl(StringBuilder sb) {
        if (isFloat) {
            // The English locale keeps a dot as the decimal mark, so 0.5 becomes 0.500000. %f
            // keeps six decimals, so smaller magnitudes round to zero.
            String floatStr = String.format(Locale.ENGLISH, "%f", floatValue);
            sb.append("const float ").append(name).append(" = ").append(floatStr);
        } else {
            sb.append("const int ").append(name).append(" = ").append(intValue);
        }
        sb.append(";\n");
    }

    public boolean isInt() {
        return !isFloat;
    }
}
