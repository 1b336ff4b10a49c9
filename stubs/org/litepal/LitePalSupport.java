/*
 * Part of the LitePal stand-in (see LitePal.java): the base of every stored model. save() inserts
 * a new row (and sets the model's id) or updates the row with the model's id.
 */
package org.litepal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.table(getClass());
            Field idField = LitePal.idField(getClass());
            ContentValues values = LitePal.toValues(this);
            long id = idField.getLong(this);
            if (id > 0 && db.update(LitePal.tableName(getClass()), values, "id=?",
                    new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            if (id > 0) {
                values.put("id", id);
            }
            long newId = db.insert(LitePal.tableName(getClass()), null, values);
            if (newId < 0) {
                return false;
            }
            idField.setLong(this, newId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete() {
        try {
            long id = LitePal.idField(getClass()).getLong(this);
            return id > 0 ? LitePal.delete(getClass(), id) : 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
