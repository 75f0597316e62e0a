package com.zalsator.fdb.request.socket.callbackbean;

/**
 * A change to the background image, in local pixels. As a change it holds the added rotation in
 * degrees, the factor by which width and height grow (0 = size unchanged) and the new position
 * of the top-left corner. As a first placement it holds the absolute rotation and the share of
 * the canvas width and height that the image covers.
 */
public class RotateOrScale {
    private int degree;
    private float scaleX;
    private float scaleY;
    private int x;
    private int y;

    public RotateOrScale(int degree, float scaleX, float scaleY, int x, int y) {
        this.degree = degree;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.x = x;
        this.y = y;
    }

    public int getDegree() {
        return degree;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
