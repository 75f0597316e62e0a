package com.zalsator.fdb.model.bean.course;

/**
 * A number cut out of a dotted string, with the index of the "." that ended it (-1 at the end).
 */
public class calculateBean {
    private int index;
    private Integer value;

    public calculateBean(int index, Integer value) {
        this.index = index;
        this.value = value;
    }
}
