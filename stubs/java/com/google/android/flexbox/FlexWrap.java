// Stand-in for the flexbox layout library (not served here): written from the app's callers; only the members they use.
package com.google.android.flexbox;

/**
 * Whether a {@link FlexboxLayoutManager} starts a new row when the current one is full.
 */
public final class FlexWrap {
    /** All items stay on one row. */
    public static final int NOWRAP = 0;
    /** An item that does not fit goes to a new row. */
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
