package com.zalsator.fdb.model.bean.home;

/**
 * Reply of ServerApi.getResearchEffect. Nothing in the app reads a member of it yet, so it maps no field.
 * EffectResearchDialog shows one of them.
 */
public class ResearchEffectBean {
}
