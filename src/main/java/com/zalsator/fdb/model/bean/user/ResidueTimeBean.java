package com.zalsator.fdb.model.bean.user;

/**
 * Reply of ServerApi.getResidueTime. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class ResidueTimeBean {
}
