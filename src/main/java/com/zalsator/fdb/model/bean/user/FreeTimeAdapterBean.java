package com.zalsator.fdb.model.bean.user;

/**
 * One hour slot of the free-time grid and whether it is chosen.
 */
public class FreeTimeAdapterBean {
    /**
     * Label such as "07:00-08:00".
     */
    private String showText;
    private SpaceListBean time;
    private boolean choosed;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setTime(SpaceListBean time) {
        this.time = time;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
