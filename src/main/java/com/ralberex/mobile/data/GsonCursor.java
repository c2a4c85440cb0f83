/*
 * Exposes JSON array elements, appended page by page, as rows through the Android Cursor
 * interface. value() finds the raw cell at the current position mPos, which AbstractCursor keeps,
 * so a move call must come before any read. getString turns that cell into text, and the numeric
 * getters parse the text, so every typed read goes through one lookup.
 */
package com.ralberex.mobile.data;

import android.database.AbstractCursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * A Cursor over the objects of a JSON array: row i is element i and a column is the member of the
 * same name. "_id" falls back to the element's "id", then to the row number, so CursorAdapters work.
 */
public class GsonCursor extends AbstractCursor {

    protected final String[] cols;
    protected JsonArray jsonArray = new JsonArray();

    public GsonCursor(String[] columns) {
        this.cols = columns;
    }

    /**
     * Appends the elements of the given page to the rows.
     */
    public void addToCursor(JsonArray array) {
        if (array != null) {
            jsonArray.addAll(array);
            // Tells registered observers the data changed, so attached adapters reload after a
            // page is appended.
            onChange(true);
        }
    }

    public JsonArray getJsonArray() {
        return jsonArray;
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public String[] getColumnNames() {
        return cols;
    }

    private JsonElement value(int column) {
        JsonElement row = jsonArray.get(mPos);
        if (!row.isJsonObject()) {
            // A non-object element, such as a bare string, is returned whole for every column
            // except "_id", which then falls back to the row number.
            return "_id".equals(cols[column]) ? null : row;
        }
        JsonElement element = row.getAsJsonObject().get(cols[column]);
        if (element == null && "_id".equals(cols[column])) {
            element = row.getAsJsonObject().get("id");
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    @Override
    public String getString(int column) {
        JsonElement element = value(column);
        if (element == null) {
            return "_id".equals(cols[column]) ? String.valueOf(mPos) : null;
        }
        // Objects and arrays come back as their JSON text, for example {"a":1}, where getAsString
        // would fail.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    @Override
    public short getShort(int column) {
        // Narrowing drops the high bits: 70000 becomes 4464.
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        String s = getString(column);
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            // An "_id" that does not parse as a long, such as "abc" or "12.5", becomes the row
            // position, the same fallback getString uses.
            return "_id".equals(cols[column]) ? mPos : 0;
        }
    }

    @Override
    public float getFloat(int column) {
        return (float) getDouble(column);
    }

    @Override
    public double getDouble(int column) {
        String s = getString(column);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean isNull(int column) {
        // "_id" is never reported null, because getString always supplies the row number for it.
        return value(column) == null && !"_id".equals(cols[column]);
    }
}
