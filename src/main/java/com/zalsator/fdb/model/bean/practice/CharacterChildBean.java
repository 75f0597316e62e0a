package com.zalsator.fdb.model.bean.practice;

import java.util.List;

/**
 * One node of the chapter or knowledge-point tree of the question bank.
 */
public class CharacterChildBean {
    private String id;
    private String name;
    /**
     * Practice key; when empty, id is used instead.
     */
    private String keyStr;
    /**
     * Sub-chapters or sub-points; null or empty for a leaf.
     */
    private List<CharacterChildBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public List<CharacterChildBean> getChildren() {
        return children;
    }
}
