// Stand-in for the flexbox layout library (not served here): written from the app's callers; only the members they use.
package com.google.android.flexbox;

/**
 * Main axis of a {@link FlexboxLayoutManager}; rows (left to right) are the one direction laid out.
 */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
