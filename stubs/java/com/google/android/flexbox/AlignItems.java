// Stand-in for the flexbox layout library (not served here): written from the app's callers; only the members they use.
package com.google.android.flexbox;

/**
 * Cross-axis placement of the items of a row in a {@link FlexboxLayoutManager}.
 */
public final class AlignItems {
    /** Items sit at the top of their row with their own height. */
    public static final int FLEX_START = 0;
    /** Items are stretched to the height of the tallest item of their row. */
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
