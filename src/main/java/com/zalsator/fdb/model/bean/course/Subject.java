package com.zalsator.fdb.model.bean.course;

/**
 * A subject as the server lists it: a name and its code.
 */
public class Subject {
    /**
     * Display name.
     */
    private String key;
    /**
     * Subject code.
     */
    private int value;

    /**
     * Builds a tile with only a name, such as the "更多" tile; value stays 0.
     */
    public Subject(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
