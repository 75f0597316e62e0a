package com.zalsator.fdb.model.bean.practice.homework;

/**
 * Homework counts of a student.
 */
public class HomeworkNumberBean {
    /**
     * Homework not done.
     */
    private int c1;
    /**
     * Homework handed in.
     */
    private int c2;
    /**
     * Homework corrected.
     */
    private int c3;
    /**
     * Wrong answers in total.
     */
    private int c4;

    public int getC1() {
        return c1;
    }

    public int getC2() {
        return c2;
    }

    public int getC3() {
        return c3;
    }

    public int getC4() {
        return c4;
    }
}
