// Stand-in for BaseRecyclerViewAdapterHelper (not served here): written from the app's callers; only the members they use.
package com.chad.library.adapter.base.entity;

/**
 * Item of a section adapter: either a section head (isHeader, with its header text) or a row
 * carrying t.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
