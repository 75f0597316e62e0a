package com.zalsator.fdb.request.socket.bean;

/**
 * The background image shown on the current page, in local pixels: its address, rotation in
 * degrees, size and position of its top-left corner. A new instance has an empty address.
 */
public class ImageInfo {
    private String imageUri = "";
    private int imageRotate;
    private int imageWidth;
    private int imageHeight;
    private int x;
    private int y;

    public ImageInfo() {
    }

    public ImageInfo(String imageUri, int imageWidth, int imageHeight, int imageRotate) {
        this.imageUri = imageUri;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.imageRotate = imageRotate;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getImageRotate() {
        return imageRotate;
    }

    public void setImageRotate(int imageRotate) {
        this.imageRotate = imageRotate;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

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
