package com.zalsator.fdb.model.bean.home;

/**
 * A teaching-effect research waiting for the student (ServerApi.getResearchEffect);
 * EffectResearchDialog shows the first one.
 */
public class ResearchEffectBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
