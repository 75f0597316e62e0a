/*
 * Holds one page of question-bank practices that had wrong answers. The outer object carries only
 * the list. Each RecordsBean gives one practice's ids and names for its basic level, edition and
 * grade, plus when it was made and how many answers were wrong. There are only getters, with no
 * setters or value-taking constructors.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import java.util.List;

/**
 * One page of the question-bank mistake book.
 */
public class MistakeListBean {
    /**
     * Null when nothing filled it; no empty list is put in its place.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One question-bank practice with wrong answers.
     */
    public static class RecordsBean {
        private int recoredId;
        private int subject;
        private String stuName;
        private int basicId;
        private String basicName;
        private int editionId;
        private String editionName;
        private int qgradeId;
        private String qgradeName;
        /**
         * Kept as text exactly as received; no date parsing happens here.
         */
        private String createTime;
        /**
         * Number of wrong answers in this practice; stays 0 when not filled.
         */
        private int wrongCount;

        public int getRecoredId() {
            return recoredId;
        }

        public int getSubject() {
            return subject;
        }

        public String getStuName() {
            return stuName;
        }

        public int getBasicId() {
            return basicId;
        }

        public String getBasicName() {
            return basicName;
        }

        public int getEditionId() {
            return editionId;
        }

        public String getEditionName() {
            return editionName;
        }

        public int getQgradeId() {
            return qgradeId;
        }

        public String getQgradeName() {
            return qgradeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getWrongCount() {
            return wrongCount;
        }
    }
}
