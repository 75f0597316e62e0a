// Stand-in for DBFlow 4.x (not served here): written from the app's callers; only the members they use.
package com.raizlabs.android.dbflow.sql.language;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT (queried with querySingle / queryList) or an UPDATE (run with execute) with its
 * conditions. Conditions are joined with AND; values are bound as parameters, and a null value
 * matches NULL.
 */
public class Where<T> {

    private final Class<T> mTable;
    /** The SET terms of an UPDATE; null for a SELECT. */
    private final SQLOperator[] mAssignments;
    private final SQLOperator[] mConditions;

    Where(Class<T> table, SQLOperator[] assignments, SQLOperator[] conditions) {
        mTable = table;
        mAssignments = assignments;
        mConditions = conditions;
    }

    /** The first matching row, or null when none matches. */
    public T querySingle() {
        List<T> rows = query("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All matching rows (an empty list when none matches). */
    public List<T> queryList() {
        return query(null);
    }

    /** Runs the UPDATE on the matching rows. */
    public void execute() {
        if (mAssignments == null) {
            throw new IllegalStateException("execute() runs an UPDATE; use querySingle() or queryList() for a SELECT");
        }
        ContentValues values = new ContentValues();
        for (SQLOperator assignment : mAssignments) {
            ModelTable.put(values, assignment.columnName(), assignment.value());
        }
        List<String> args = new ArrayList<>();
        String selection = selection(args);
        SQLiteDatabase db = FlowManager.getDatabase(mTable);
        db.update(ModelTable.of(mTable).name(), values, selection, args.toArray(new String[0]));
    }

    private List<T> query(String limit) {
        if (mAssignments != null) {
            throw new IllegalStateException("an UPDATE is run with execute(), not queried");
        }
        List<String> args = new ArrayList<>();
        String selection = selection(args);
        ModelTable table = ModelTable.of(mTable);
        SQLiteDatabase db = FlowManager.getDatabase(mTable);
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.query(table.name(), null, selection, args.toArray(new String[0]), null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                rows.add(table.<T>read(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** "column = ? AND ..." (null when there is no condition); the bound values go to {@code args}. */
    private String selection(List<String> args) {
        if (mConditions == null || mConditions.length == 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        for (SQLOperator condition : mConditions) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(ModelTable.quote(condition.columnName()));
            if (condition.value() == null) {
                selection.append(" IS NULL");
            } else {
                selection.append(" = ?");
                args.add(ModelTable.toArg(condition.value()));
            }
        }
        return selection.toString();
    }
}
