/*
 * Gives typed DBFlow column handles for VedioBean's id, status and duration, so queries can name
 * columns without raw strings; the private constructor prevents instances.
 */
package com.zalsator.fdb.model.bean.whiteboard;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of {@link VedioBean} used in queries.
 */
public final class VedioBean_Table {

    public static final Property<Long> id = new Property<>(VedioBean.class, "id");

    public static final Property<Integer> status = new Property<>(VedioBean.class, "status");

    public static final Property<Integer> duration = new Property<>(VedioBean.class, "duration");

    private VedioBean_Table() {
    }
}
