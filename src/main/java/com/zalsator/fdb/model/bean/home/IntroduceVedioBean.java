package com.zalsator.fdb.model.bean.home;

/**
 * One introduction video on the home page.
 */
public class IntroduceVedioBean {
    /**
     * Cover image.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
