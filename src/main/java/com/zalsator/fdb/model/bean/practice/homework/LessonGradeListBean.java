/*
 * Flat entry made of an int key, a string value and four other string fields. Getters and setters
 * pass values through without checks.
 */
package com.zalsator.fdb.model.bean.practice.homework;

public class LessonGradeListBean {

    private String knowledge;
    /**
     * key is the only numeric field and reads 0 until set. keyStr is a separate string, and
     * nothing keeps it in step with key.
     */
    private int key;
    private String value;
    /**
     * childrens is held as a single String, not a list, so any structure inside it is not parsed
     * here.
     */
    private String childrens;
    private String keyStr;
    private String effective;

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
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

    public String getChildrens() {
        return childrens;
    }

    public void setChildrens(String childrens) {
        this.childrens = childrens;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }
}
