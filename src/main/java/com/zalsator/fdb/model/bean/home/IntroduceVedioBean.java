package com.zalsator.fdb.model.bean.home;

/**
 * One introduction video on the home page.
 */
public class IntroduceVedioBean {
    /**
     * Cover image.
     */
    private String imgUrl;
    /**
     * Title shown under the cover and in the player's bar.
     */
    private String title;
    /**
     * Address of the video itself.
     */
    private String videoUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
