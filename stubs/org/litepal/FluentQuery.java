/*
 * Part of the LitePal stand-in (see LitePal.java): a query built from where(...) and order(...),
 * run against the model's table with android.database.sqlite.
 */
package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {

    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        selection = conditions.length > 0 ? conditions[0] : null;
        selectionArgs = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.table(modelClass).query(LitePal.tableName(modelClass), null,
                selection, selectionArgs, null, null, orderBy == null ? "id" : orderBy)) {
            while (cursor.moveToNext()) {
                result.add(LitePal.fromCursor(modelClass, cursor));
            }
        } catch (ReflectiveOperationException e) {
            // A model that cannot be built by reflection ends the query with IllegalStateException
            // here, where LitePal raises its own LitePalSupportException.
            throw new IllegalStateException(e);
        }
        return result;
    }
}
