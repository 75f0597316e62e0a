package com.zalsator.fdb.model.bean.user;

import com.zalsator.fdb.sql.CourseCacheInfo;

/**
 * A cached lesson row of the course cache list, with its check box state in edit mode. Not
 * stored; check starts false.
 */
public class CourseCacheWrapper {
    private CourseCacheInfo courseCacheInfo;
    private boolean check;

    public CourseCacheWrapper(CourseCacheInfo courseCacheInfo) {
        this.courseCacheInfo = courseCacheInfo;
    }

    public CourseCacheInfo getCourseCacheInfo() {
        return courseCacheInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
