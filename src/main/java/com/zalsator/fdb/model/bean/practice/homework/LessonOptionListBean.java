/*
 * Groups four lists of option entries, for subjects, editions, grades and pharses, each typed with
 * its own nested static class. All four nested classes declare the same six fields: an int key, a
 * String value and four fields typed Object. Because they are distinct types, an entry from one
 * list cannot be placed in another without copying its fields across. Each outer getter returns
 * the stored list reference and each setter keeps the caller's list as is, so both share one list.
 * Each list stays null until its setter runs.
 */
package com.zalsator.fdb.model.bean.practice.homework;

import java.util.List;

public class LessonOptionListBean {

    /**
     * The four lists are independent; nothing here relates a subject entry to an edition, grade or
     * pharse entry by key or position.
     */
    private List<SubjectListBean> subjectList;
    private List<EditionListBean> editionList;
    private List<GradeListBean> gradeList;
    private List<PharseListBean> pharseList;

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    public List<EditionListBean> getEditionList() {
        return editionList;
    }

    public void setEditionList(List<EditionListBean> editionList) {
        this.editionList = editionList;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<PharseListBean> getPharseList() {
        return pharseList;
    }

    public void setPharseList(List<PharseListBean> pharseList) {
        this.pharseList = pharseList;
    }

    /**
     * Entry type for subjectList. knowledge, childrens, keyStr and effective are typed Object, so
     * they accept any value including null, and readers must check the runtime type before
     * casting.
     */
    public static class SubjectListBean {

        private Object knowledge;
        /**
         * key is the one primitive field and reads 0 until set, so a key of 0 cannot be told apart
         * from an unset one.
         */
        private int key;
        /**
         * value is the only String-typed field in the entry and is null until set.
         */
        private String value;
        /**
         * childrens is typed Object, so nothing here fixes whether it holds a list, a string, a
         * map or null.
         */
        private Object childrens;
        private Object keyStr;
        private Object effective;

        public Object getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(Object knowledge) {
            this.knowledge = knowledge;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getChildrens() {
            return childrens;
        }

        public void setChildrens(Object childrens) {
            this.childrens = childrens;
        }

        public Object getKeyStr() {
            return keyStr;
        }

        public void setKeyStr(Object keyStr) {
            this.keyStr = keyStr;
        }

        public Object getEffective() {
            return effective;
        }

        public void setEffective(Object effective) {
            this.effective = effective;
        }
    }

    /**
     * Entry type for editionList with the same six fields as SubjectListBean. A change to one
     * nested class is not mirrored in the other three, so edits must be repeated by hand.
     */
    public static class EditionListBean {

        private Object knowledge;
        private int key;
        private String value;
        private Object childrens;
        private Object keyStr;
        private Object effective;

        public Object getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(Object knowledge) {
            this.knowledge = knowledge;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getChildrens() {
            return childrens;
        }

        public void setChildrens(Object childrens) {
            this.childrens = childrens;
        }

        public Object getKeyStr() {
            return keyStr;
        }

        public void setKeyStr(Object keyStr) {
            this.keyStr = keyStr;
        }

        public Object getEffective() {
            return effective;
        }

        public void setEffective(Object effective) {
            this.effective = effective;
        }
    }

    /**
     * Entry type for gradeList. LessonGradeListBean uses the same field names but types knowledge,
     * childrens, keyStr and effective as String instead of Object, so the two classes cannot be
     * used in place of each other.
     */
    public static class GradeListBean {

        private Object knowledge;
        private int key;
        private String value;
        private Object childrens;
        private Object keyStr;
        private Object effective;

        public Object getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(Object knowledge) {
            this.knowledge = knowledge;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getChildrens() {
            return childrens;
        }

        public void setChildrens(Object childrens) {
            this.childrens = childrens;
        }

        public Object getKeyStr() {
            return keyStr;
        }

        public void setKeyStr(Object keyStr) {
            this.keyStr = keyStr;
        }

        public Object getEffective() {
            return effective;
        }

        public void setEffective(Object effective) {
            this.effective = effective;
        }
    }

    /**
     * Entry type for pharseList, with the same fields and accessors as the other three nested
     * classes.
     */
    public static class PharseListBean {

        private Object knowledge;
        private int key;
        private String value;
        private Object childrens;
        private Object keyStr;
        private Object effective;

        public Object getKnowledge() {
            return knowledge;
        }

        public void setKnowledge(Object knowledge) {
            this.knowledge = knowledge;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getChildrens() {
            return childrens;
        }

        public void setChildrens(Object childrens) {
            this.childrens = childrens;
        }

        public Object getKeyStr() {
            return keyStr;
        }

        public void setKeyStr(Object keyStr) {
            this.keyStr = keyStr;
        }

        public Object getEffective() {
            return effective;
        }

        public void setEffective(Object effective) {
            this.effective = effective;
        }
    }
}
