// Stand-in for MCalendarView's MarkStyle (the library is served by no registry): written from its
// callers; a style kind and a colour used to paint a marked date cell.
package sun.bob.mcalendarview;

public class MarkStyle {

    /** The cell's background takes the colour. */
    public static final int BACKGROUND = 1;
    /** The cell's text takes the colour. */
    public static final int TEXT = 5;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
