/*
 * Names one whiteboard toolbar action by an int code from PENCEL (1) to CHOOSE_COLOR (14), set at
 * construction. An optional ColorEvent can be attached; it stays null until setColor is called.
 */
package com.zalsator.fdb.event.whiteboard;

public class ToolbarEvent {
    public static final int PENCEL = 1;
    public static final int MARKPEN = 2;
    public static final int ERAZER = 3;
    public static final int COLOR = 4;
    public static final int UNDO = 5;
    public static final int REDO = 6;
    public static final int FIT_TO_SCREEN = 7;
    public static final int CHOOSE_SHAPE = 8;
    public static final int RECTANGLE = 9;
    public static final int CIRCLE = 10;
    public static final int LINE = 11;
    public static final int DASH = 12;
    public static final int CLEAN = 13;
    public static final int CHOOSE_COLOR = 14;

    private int type;
    /**
     * Reusing ColorEvent lets a receiver get both the ColorView and the int color from one object.
     */
    private ColorEvent color;


    public ToolbarEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ColorEvent getColor() {
        return color;
    }

    public void setColor(ColorEvent color) {
        this.color = color;
    }
}
