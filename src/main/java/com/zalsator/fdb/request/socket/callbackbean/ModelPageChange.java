/*
 * Bundles the data for switching to another page: the background image info, the page UID, two
 * HistoryBean lists named teacherHistory and studengHistory, and a canvas width and height. The
 * constructor sets the first four. The canvas size stays 0 by 0 until its setters run. The lists
 * are stored as the references given, so later changes to those lists show through the getters.
 */
package com.zalsator.fdb.request.socket.callbackbean;

import com.zalsator.fdb.request.socket.bean.HistoryBean;

import java.util.List;

/**
 *  模型页变换
 */
public class ModelPageChange {

    public BgImgInfo mBgImgInfo;
    public String pageUID;
    /**
     * Two list fields declared in one statement; each is null if the constructor or setter
     * received null.
     */
    public List<HistoryBean> teacherHistory,studengHistory;
    private int canvasWidth;

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    /**
     * Declared after its accessors but still an ordinary instance field, defaulting to 0 like
     * canvasWidth.
     */
    private int canvasHeight;

    public ModelPageChange(BgImgInfo bgImgInfo, String pageUID, List<HistoryBean> teacherHistory, List<HistoryBean> studengHistory) {
        mBgImgInfo = bgImgInfo;
        this.pageUID = pageUID;
        this.teacherHistory = teacherHistory;
        this.studengHistory = studengHistory;
    }

    public BgImgInfo getBgImgInfo() {
        return mBgImgInfo;
    }

    public void setBgImgInfo(BgImgInfo bgImgInfo) {
        mBgImgInfo = bgImgInfo;
    }

    public String getPageUID() {
        return pageUID;
    }

    public List<HistoryBean> getTeacherHistory() {
        return teacherHistory;
    }

    public void setTeacherHistory(List<HistoryBean> teacherHistory) {
        this.teacherHistory = teacherHistory;
    }

    public List<HistoryBean> getStudengHistory() {
        return studengHistory;
    }

    public void setStudengHistory(List<HistoryBean> studengHistory) {
        this.studengHistory = studengHistory;
    }

    public void setPageUID(String pageUID) {
        this.pageUID = pageUID;
    }
}
