/*
 * Holds the pointer position as two integer coordinates with plain getters and setters; no bounds
 * or units are checked here.
 */
package com.zalsator.fdb.model.bean.whiteboard;

/**
 * Position of the teacher's pointer ("m.move" record).
 */
public class MMoveBean {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
