package com.zalsator.fdb.model.bean.practice;

import java.util.List;

/**
 * A node of the option tree that LessonPracticeActivity builds: root, phase, subject, grade,
 * edition.
 */
public class OptionNode {
    private int id;
    private String name;
    /**
     * Child options; null until set.
     */
    private List<OptionNode> optionNodeList;

    /**
     * An unnamed root.
     */
    public OptionNode() {
    }

    public OptionNode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OptionNode> getOptionNodeList() {
        return optionNodeList;
    }

    public void setOptionNodeList(List<OptionNode> optionNodeList) {
        this.optionNodeList = optionNodeList;
    }
}
