/*
 * Carries an origin code, FROM_H5 or FROM_NO_COMMENT_DIALOG, and a goto value; both ints default
 * to 0 when unset, which matches neither FROM constant.
 */
package com.zalsator.fdb.event;

public class TokenUselessEvent {
    public static final int FROM_H5 = 1;
    public static final int FROM_NO_COMMENT_DIALOG = 2;
    int mFrom;
    int mGoto;
    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public TokenUselessEvent() {

    }

    public TokenUselessEvent(int aGoto) {
        mGoto = aGoto;
    }

    public int getGoto() {
        return mGoto;
    }

    public void setGoto(int aGoto) {
        mGoto = aGoto;
    }
}
