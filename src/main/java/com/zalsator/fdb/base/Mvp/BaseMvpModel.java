package com.zalsator.fdb.base.Mvp;

/**
 * Marker for the models of the MVP contracts.
 */
public interface BaseMvpModel {
}
