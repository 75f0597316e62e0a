package com.zalsator.fdb.model.bean;

/**
 * Target type when CurriculumFragment parses the stored reservation JSON. The result is only
 * checked against null, so no field of it is read.
 */
public class Jsonweburl {
}
