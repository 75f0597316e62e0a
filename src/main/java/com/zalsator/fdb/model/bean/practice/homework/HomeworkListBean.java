/*
 * A read-only page of homework. Each RecordsBean holds its ids, names, deadline and answer time,
 * status code, question count and counts of right and wrong answers. There are no setters, so
 * every field keeps its default (0 or null) unless a mapper fills it by reflection.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import java.util.List;

/**
 * One page of homework.
 */
public class HomeworkListBean {
    /**
     * Null, not empty, when the reply has no records field, because nothing initialises it.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One homework.
     */
    public static class RecordsBean {
        private int homeworkId;
        private String lessonToken;
        private int subject;
        private String stuName;
        private String content;
        /**
         * Deadline.
         */
        private String closeTime;
        /**
         * When it was answered.
         */
        private String endTime;
        private String teaName;
        /**
         * 1 not done, 2 handed in, 3 corrected.
         */
        private int status;
        /**
         * Number of questions.
         */
        private int number;
        /**
         * Both counts stay 0 when the reply leaves them out.
         */
        private int rightCount;
        private int wrongCount;
        /**
         * Share image; null or empty when there is none.
         */
        private String pic;

        public int getHomeworkId() {
            return homeworkId;
        }

        public String getLessonToken() {
            return lessonToken;
        }

        public int getSubject() {
            return subject;
        }

        public String getStuName() {
            return stuName;
        }

        public String getContent() {
            return content;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTeaName() {
            return teaName;
        }

        /**
         * Returns the raw code. Compare it with 1, 2 or 3, since a missing value reads as 0, which
         * matches none of them.
         */
        public int getStatus() {
            return status;
        }

        public int getNumber() {
            return number;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        /**
         * Test for both null and empty before showing the share image.
         */
        public String getPic() {
            return pic;
        }
    }
}
