// Stand-in for the Mobile SDK's SmartStore: a small working store on Android's SQLite.
package com.salesforce.androidsdk.smartstore.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Soups of JSON elements in one SQLite database. The soup_names table lists the soups; soup_index_map holds
 * the index specs each soup was registered with; each soup is a table TABLE_<n> with the columns id (the
 * element's _soupEntryId), soup (the element's JSON text), created and lastModified (epoch milliseconds).
 * Values at a path are read from the JSON text with json_extract, so any path can be queried, indexed or not.
 * Every method is synchronized on the store.
 */
public class SmartStore {

    public enum Type {
        string,
        json1
    }

    private static final String SOUP_ENTRY_ID = "_soupEntryId";
    private static final String SOUP_NAMES_TABLE = "soup_names";
    private static final String SOUP_INDEX_MAP_TABLE = "soup_index_map";
    private static final String SOUP_COLUMN = "soup";

    /**
     * {soup} or {soup:path} in smart SQL.
     */
    private static final Pattern SMART_SQL_TOKEN = Pattern.compile("\\{([^}:]+)(?::([^}]+))?\\}");

    private final SQLiteDatabase db;

    public SmartStore(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SOUP_NAMES_TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, soupName TEXT NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SOUP_INDEX_MAP_TABLE
                + " (soupName TEXT NOT NULL, position INTEGER NOT NULL, path TEXT, type TEXT)");
    }

    public synchronized boolean hasSoup(String soupName) {
        return tableNameOf(soupName) != null;
    }

    /**
     * Creates the soup with these index specs. A soup that already exists is left as it is, data and specs.
     */
    public synchronized void registerSoup(String soupName, IndexSpec[] indexSpecs) {
        if (hasSoup(soupName)) {
            return;
        }
        db.beginTransaction();
        try {
            ContentValues soupValues = new ContentValues();
            soupValues.put("soupName", soupName);
            long soupId = db.insertOrThrow(SOUP_NAMES_TABLE, null, soupValues);
            for (int i = 0; i < indexSpecs.length; i++) {
                ContentValues specValues = new ContentValues();
                specValues.put("soupName", soupName);
                specValues.put("position", i);
                specValues.put("path", indexSpecs[i].path);
                specValues.put("type", indexSpecs[i].type.name());
                db.insertOrThrow(SOUP_INDEX_MAP_TABLE, null, specValues);
            }
            db.execSQL("CREATE TABLE " + tableName(soupId) + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " soup TEXT NOT NULL, created INTEGER NOT NULL, lastModified INTEGER NOT NULL)");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the soup and its elements; nothing happens when it does not exist.
     */
    public synchronized void dropSoup(String soupName) {
        String table = tableNameOf(soupName);
        if (table == null) {
            return;
        }
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE " + table);
            db.delete(SOUP_NAMES_TABLE, "soupName = ?", new String[]{soupName});
            db.delete(SOUP_INDEX_MAP_TABLE, "soupName = ?", new String[]{soupName});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The soup names in the order they were registered.
     */
    public synchronized List<String> getAllSoupNames() {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT soupName FROM " + SOUP_NAMES_TABLE + " ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * The index specs the soup was registered with, in their order, duplicates included.
     */
    public synchronized IndexSpec[] getSoupIndexSpecs(String soupName) {
        List<IndexSpec> specs = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT path, type FROM " + SOUP_INDEX_MAP_TABLE
                + " WHERE soupName = ? ORDER BY position", new String[]{soupName});
        try {
            while (cursor.moveToNext()) {
                specs.add(new IndexSpec(cursor.getString(0), Type.valueOf(cursor.getString(1))));
            }
        } finally {
            cursor.close();
        }
        return specs.toArray(new IndexSpec[0]);
    }

    /**
     * All and exact queries give the elements themselves; smart SQL gives one JSONArray per row, where the
     * soup column holds the parsed element and SQL NULL cells hold Java null. pageIndex counts pages of
     * pageSize rows.
     */
    public synchronized JSONArray query(QuerySpec querySpec, int pageIndex) throws JSONException {
        List<String> args = new ArrayList<>();
        String sql;
        if (querySpec.queryType == QuerySpec.QueryType.smart) {
            sql = convertSmartSql(querySpec.smartSql, args);
        } else {
            String table = tableOf(querySpec.soupName);
            StringBuilder select = new StringBuilder("SELECT soup FROM ").append(table);
            if (querySpec.queryType == QuerySpec.QueryType.exact) {
                select.append(" WHERE CAST(").append(pathExpression(table, querySpec.path, args))
                        .append(" AS TEXT) = ?");
                args.add(querySpec.matchKey);
            }
            select.append(" ORDER BY ");
            if (querySpec.orderPath != null) {
                QuerySpec.Order order = querySpec.order == null ? QuerySpec.Order.ascending : querySpec.order;
                select.append("CAST(").append(pathExpression(table, querySpec.orderPath, args))
                        .append(" AS TEXT) ").append(order.sql).append(", ");
            }
            select.append("id");
            sql = select.toString();
        }
        sql = sql + " LIMIT ? OFFSET ?";
        args.add(String.valueOf(querySpec.pageSize));
        args.add(String.valueOf((long) pageIndex * querySpec.pageSize));

        JSONArray results = new JSONArray();
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                if (querySpec.queryType == QuerySpec.QueryType.smart) {
                    results.put(rowOf(cursor));
                } else {
                    results.put(new JSONObject(cursor.getString(0)));
                }
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Always inserts a new element. The given object receives the new _soupEntryId (replacing any it had)
     * and is returned.
     */
    public synchronized JSONObject create(String soupName, JSONObject soupElt) throws JSONException {
        String table = tableOf(soupName);
        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(SOUP_COLUMN, soupElt.toString());
            values.put("created", now);
            values.put("lastModified", now);
            long soupEntryId = db.insertOrThrow(table, null, values);
            soupElt.put(SOUP_ENTRY_ID, soupEntryId);
            ContentValues withId = new ContentValues();
            withId.put(SOUP_COLUMN, soupElt.toString());
            db.update(table, withId, "id = ?", new String[]{String.valueOf(soupEntryId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return soupElt;
    }

    /**
     * Replaces the element whose _soupEntryId the given object carries; without one, or when this soup has
     * no such element, inserts it as a new element.
     */
    public synchronized JSONObject upsert(String soupName, JSONObject soupElt) throws JSONException {
        if (soupElt.has(SOUP_ENTRY_ID)) {
            long soupEntryId = soupElt.getLong(SOUP_ENTRY_ID);
            if (retrieve(soupName, soupEntryId).length() > 0) {
                return update(soupName, soupElt, soupEntryId);
            }
        }
        return create(soupName, soupElt);
    }

    /**
     * Replaces the element soupEntryId by the given object, which receives that _soupEntryId and is returned.
     */
    public synchronized JSONObject update(String soupName, JSONObject soupElt, long soupEntryId) throws JSONException {
        String table = tableOf(soupName);
        soupElt.put(SOUP_ENTRY_ID, soupEntryId);
        ContentValues values = new ContentValues();
        values.put(SOUP_COLUMN, soupElt.toString());
        values.put("lastModified", System.currentTimeMillis());
        db.update(table, values, "id = ?", new String[]{String.valueOf(soupEntryId)});
        return soupElt;
    }

    /**
     * The _soupEntryId of the first element whose value at fieldPath equals fieldValue, or -1 when none does.
     */
    public synchronized long lookupSoupEntryId(String soupName, String fieldPath, String fieldValue) {
        String table = tableOf(soupName);
        List<String> args = new ArrayList<>();
        String expression = pathExpression(table, fieldPath, args);
        args.add(fieldValue);
        Cursor cursor = db.rawQuery("SELECT id FROM " + table + " WHERE CAST(" + expression + " AS TEXT) = ?"
                + " ORDER BY id LIMIT 1", args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * The elements with these ids, in the order asked; ids with no element are skipped.
     */
    public synchronized JSONArray retrieve(String soupName, Long... soupEntryIds) throws JSONException {
        String table = tableOf(soupName);
        JSONArray elements = new JSONArray();
        for (Long soupEntryId : soupEntryIds) {
            Cursor cursor = db.rawQuery("SELECT soup FROM " + table + " WHERE id = ?",
                    new String[]{String.valueOf(soupEntryId)});
            try {
                if (cursor.moveToFirst()) {
                    elements.put(new JSONObject(cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
        }
        return elements;
    }

    /**
     * Removes the elements with these ids.
     */
    public synchronized void delete(String soupName, Long... soupEntryIds) {
        String table = tableOf(soupName);
        db.beginTransaction();
        try {
            for (Long soupEntryId : soupEntryIds) {
                db.delete(table, "id = ?", new String[]{String.valueOf(soupEntryId)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void close() {
        db.close();
    }

    private static String tableName(long soupId) {
        return "TABLE_" + soupId;
    }

    private String tableNameOf(String soupName) {
        Cursor cursor = db.rawQuery("SELECT id FROM " + SOUP_NAMES_TABLE + " WHERE soupName = ?",
                new String[]{soupName});
        try {
            return cursor.moveToFirst() ? tableName(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    private String tableOf(String soupName) {
        String table = tableNameOf(soupName);
        if (table == null) {
            throw new SmartSqlHelper.SmartSqlException("Unknown soup " + soupName);
        }
        return table;
    }

    /**
     * Rewrites {soup} to the soup's table, {soup:_soup} to its JSON column and {soup:path} to the value at
     * path; the JSON paths go to args in the order their placeholders appear.
     */
    private String convertSmartSql(String smartSql, List<String> args) {
        Matcher matcher = SMART_SQL_TOKEN.matcher(smartSql);
        StringBuffer sql = new StringBuffer();
        while (matcher.find()) {
            String table = tableOf(matcher.group(1));
            String path = matcher.group(2);
            String replacement;
            if (path == null) {
                replacement = table;
            } else if (path.equals("_soup")) {
                replacement = table + "." + SOUP_COLUMN;
            } else {
                replacement = pathExpression(table, path, args);
            }
            matcher.appendReplacement(sql, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sql);
        return sql.toString();
    }

    /**
     * SQL for the value at path in an element of table: the value of the literal key path (which may hold
     * dots or spaces) if present, else that of the trimmed key, else the value reached by walking the trimmed
     * path's dot-separated keys through nested objects. Each JSON path is a bound parameter added to args.
     */
    private static String pathExpression(String table, String path, List<String> args) {
        List<String> jsonPaths = new ArrayList<>();
        jsonPaths.add("$.\"" + path + "\"");
        String trimmed = path.trim();
        if (!trimmed.equals(path)) {
            jsonPaths.add("$.\"" + trimmed + "\"");
        }
        if (trimmed.contains(".")) {
            StringBuilder nested = new StringBuilder("$");
            for (String key : trimmed.split("\\.")) {
                nested.append(".\"").append(key).append('"');
            }
            jsonPaths.add(nested.toString());
        }
        StringBuilder expression = new StringBuilder();
        for (String jsonPath : jsonPaths) {
            if (expression.length() > 0) {
                expression.append(", ");
            }
            expression.append("json_extract(").append(table).append('.').append(SOUP_COLUMN).append(", ?)");
            args.add(jsonPath);
        }
        return jsonPaths.size() == 1 ? expression.toString() : "coalesce(" + expression + ")";
    }

    private static JSONArray rowOf(Cursor cursor) throws JSONException {
        JSONArray row = new JSONArray();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    row.put((Object) null);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    row.put(cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    row.put(cursor.getDouble(i));
                    break;
                default:
                    if (SOUP_COLUMN.equals(cursor.getColumnName(i))) {
                        row.put(new JSONObject(cursor.getString(i)));
                    } else {
                        row.put(cursor.getString(i));
                    }
                    break;
            }
        }
        return row;
    }
}
