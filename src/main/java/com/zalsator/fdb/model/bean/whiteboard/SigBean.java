package com.zalsator.fdb.model.bean.whiteboard;

/**
 * Reply of ServerApi.getSig. Nothing in the app reads a member of it yet, so it maps no field.
 */
public class SigBean {
}
