package com.zalsator.fdb.widget.video;

/**
 * Told by {@link AndroidMediaController} about its progress bar.
 */
public interface IProgressChangeListener {

    /**
     * The user started dragging the progress bar.
     */
    void onStartTrackingTouch();

    /**
     * The user let go of the progress bar.
     */
    void onStopTrackingTouch();

    /**
     * The progress changed, by the user or by playback.
     *
     * @param time     the position as shown on the bar ("mm:ss" or "h:mm:ss")
     * @param progress the position in milliseconds
     */
    void onProgressChanged(String time, long progress);
}
