/*
 * Page of RecordBean rows. total, size and current are private with no accessors, so outside code
 * can read only record.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import java.util.List;

public class LessonQusListBean {

    private int total;
    private int size;
    private int current;
    public List<RecordBean> record;

    public static class RecordBean {

        /**
         * RecordBean has public fields and no accessors. Its ints default to 0 and its strings to
         * null.
         */
        public int recoredId;
        public int studentId;
        public String stuName;
        public int subject;
        public int grade;
        public int basicId;
        public String basicName;
        public int number;
        public int wrongCount;
        public String createTime;
    }
}
