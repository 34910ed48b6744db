// Stand-in for the remote back end's query engine: the part of SOQL the app sends, run over the records of BackEnd.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SELECT fields, dotted parent paths (X__r.Field, Owner.Name: lookup field X__c / OwnerId, target found by Id) and
 * child sub-selects (relationships from the seed) FROM object [WHERE conditions joined by AND:
 * =, !=, IN (values or a sub-select)] [ORDER BY paths [ASC|DESC]] [LIMIT n]. Keywords, object, field and
 * relationship names ignore case; text comparisons ignore case; '' equals null. Answer:
 * {"totalSize": n, "done": true, "records": [{"attributes": {"type", "url"}, fields...}]}.
 */
final class Soql {

    /**
     * Turns the query text into tokens and parses them into Select, Logic, Compare and In nodes.
     * It checks field paths against the back end's objects, then filters, sorts and limits the
     * records and builds the nested JSON answer. It takes far less grammar than the real SOQL
     * engine, as the notes below set out.
     */
    static final class QueryException extends RuntimeException {
        final String errorCode;

        QueryException(String errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    private static final class Select {
        final List<Object> fields = new ArrayList<>();
        String from;
        Object where;
        final List<String> orderBy = new ArrayList<>();
        final List<Boolean> descending = new ArrayList<>();
        int limit = -1;
    }

    private static final class Logic {
        final Object left;
        final Object right;

        Logic(Object left, Object right) {
            this.left = left;
            this.right = right;
        }
    }

    private static final class Compare {
        final String path;
        final boolean notEqual;
        final Object value;

        Compare(String path, boolean notEqual, Object value) {
            this.path = path;
            this.notEqual = notEqual;
            this.value = value;
        }
    }

    private static final class In {
        final String path;
        List<Object> values;
        final Select subSelect;

        In(String path, List<Object> values, Select subSelect) {
            this.path = path;
            this.values = values;
            this.subSelect = subSelect;
        }
    }

    private static final String[] KEYWORDS = {"SELECT", "FROM", "WHERE", "AND", "IN", "ORDER", "BY", "LIMIT"};
    private static final char WORD = 'w';
    private static final char STRING = 's';
    private static final char SYMBOL = 'p';

    private final BackEnd db;
    private final String apiVersion;
    private final List<String> texts = new ArrayList<>();
    private final List<Character> kinds = new ArrayList<>();
    private int pos;

    Soql(BackEnd db, String apiVersion) {
        this.db = db;
        this.apiVersion = apiVersion;
    }

    JSONObject run(String soql) throws JSONException {
        tokenize(soql);
        Select select = parseSelect();
        if (pos < texts.size()) {
            throw malformed("unexpected token '" + texts.get(pos) + "'");
        }
        BackEnd.SObject object = topObject(select.from);
        List<JSONObject> rows = answer(select, object, object.records);
        JSONObject result = new JSONObject();
        result.put("totalSize", rows.size());
        // Fixed at true, with no nextRecordsUrl, unlike the real query resource, which answers
        // large results in batches and sets done to false until the last batch.
        result.put("done", true);
        result.put("records", new JSONArray(rows));
        return result;
    }

    // ---- tokens -----------------------------------------------------------------------------------------------

    private void tokenize(String soql) {
        int i = 0;
        int n = soql.length();
        while (i < n) {
            char c = soql.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder text = new StringBuilder();
                i++;
                while (i < n && soql.charAt(i) != '\'') {
                    // A backslash keeps the next character as it stands, so \n reads as the letter
                    // n, whereas real SOQL turns escapes such as \n and \t into a newline or a
                    // tab.
                    if (soql.charAt(i) == '\\' && i + 1 < n) {
                        i++;
                    }
                    text.append(soql.charAt(i));
                    i++;
                }
                if (i >= n) {
                    throw malformed("unterminated string");
                }
                i++;
                add(STRING, text.toString());
            } else if (c == '!' && i + 1 < n && soql.charAt(i + 1) == '=') {
                add(SYMBOL, "!=");
                i += 2;
            } else if (c == '(' || c == ')' || c == ',' || c == '=') {
                add(SYMBOL, String.valueOf(c));
                i++;
            } else if (Character.isLetterOrDigit(c) || c == '_' || c == '.') {
                int start = i;
                while (i < n && (Character.isLetterOrDigit(soql.charAt(i)) || soql.charAt(i) == '_' || soql.charAt(i) == '.')) {
                    i++;
                }
                add(WORD, soql.substring(start, i));
            } else {
                // Characters such as '<', '>' and '-' stop the query here as MALFORMED_QUERY, so
                // ordering operators, negative numbers and date literals, all of which real SOQL
                // accepts, cannot be written.
                throw malformed("unexpected character '" + c + "'");
            }
        }
    }

    private void add(char kind, String text) {
        kinds.add(kind);
        texts.add(text);
    }

    private boolean isKeyword(String keyword) {
        return pos < texts.size() && kinds.get(pos) == WORD && texts.get(pos).equalsIgnoreCase(keyword);
    }

    private boolean acceptKeyword(String keyword) {
        if (isKeyword(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expectKeyword(String keyword) {
        if (!acceptKeyword(keyword)) {
            throw malformed("expecting " + keyword);
        }
    }

    private boolean isSymbol(String symbol) {
        return pos < texts.size() && kinds.get(pos) == SYMBOL && texts.get(pos).equals(symbol);
    }

    private boolean acceptSymbol(String symbol) {
        if (isSymbol(symbol)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expectSymbol(String symbol) {
        if (!acceptSymbol(symbol)) {
            throw malformed("expecting '" + symbol + "'");
        }
    }

    private String name() {
        if (pos >= texts.size() || kinds.get(pos) != WORD) {
            throw malformed("expecting a name");
        }
        for (String keyword : KEYWORDS) {
            if (isKeyword(keyword)) {
                throw malformed("unexpected " + keyword);
            }
        }
        return texts.get(pos++);
    }

    private Object literal() {
        if (pos >= texts.size() || kinds.get(pos) == SYMBOL) {
            throw malformed("expecting a value");
        }
        String text = texts.get(pos);
        char kind = kinds.get(pos++);
        if (kind == STRING) {
            return text;
        }
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return Boolean.valueOf(text);
        }
        if (text.equalsIgnoreCase("null")) {
            return JSONObject.NULL;
        }
        // Only unsigned decimals count as numbers, and a word such as TODAY, which real SOQL reads
        // as a date literal, fails here as an unexpected value.
        if (text.matches("\\d+(\\.\\d+)?")) {
            return Double.valueOf(text);
        }
        throw malformed("unexpected value " + text);
    }

    // ---- parser -----------------------------------------------------------------------------------------------

    private Select parseSelect() {
        expectKeyword("SELECT");
        Select select = new Select();
        do {
            if (acceptSymbol("(")) {
                select.fields.add(parseSelect());
                expectSymbol(")");
            } else {
                select.fields.add(name());
            }
        } while (acceptSymbol(","));
        expectKeyword("FROM");
        select.from = name();
        if (acceptKeyword("WHERE")) {
            select.where = parseAnd();
        }
        if (acceptKeyword("ORDER")) {
            expectKeyword("BY");
            do {
                select.orderBy.add(name());
                // Real SOQL allows NULLS FIRST or NULLS LAST after the direction, but they are not
                // parsed here, and the leftover tokens make run throw MALFORMED_QUERY.
                boolean descending = acceptKeyword("DESC");
                if (!descending) {
                    acceptKeyword("ASC");
                }
                select.descending.add(descending);
            } while (acceptSymbol(","));
        }
        if (acceptKeyword("LIMIT")) {
            Object limit = literal();
            if (!(limit instanceof Double)) {
                throw malformed("LIMIT takes a number");
            }
            select.limit = ((Double) limit).intValue();
        }
        return select;
    }

    /**
     * Conditions are joined only by AND, without parentheses. OR ends the clause and then fails as
     * an unexpected token in run, and NOT or LIKE fail in parseCondition, whereas real SOQL
     * supports all three.
     */
    private Object parseAnd() {
        Object condition = parseCondition();
        while (acceptKeyword("AND")) {
            condition = new Logic(condition, parseCondition());
        }
        return condition;
    }

    private Object parseCondition() {
        String path = name();
        if (acceptKeyword("IN")) {
            expectSymbol("(");
            if (isKeyword("SELECT")) {
                Select subSelect = parseSelect();
                expectSymbol(")");
                return new In(path, null, subSelect);
            }
            List<Object> values = new ArrayList<>();
            if (!isSymbol(")")) {
                do {
                    values.add(literal());
                } while (acceptSymbol(","));
            }
            expectSymbol(")");
            return new In(path, values, null);
        }
        if (acceptSymbol("=")) {
            return new Compare(path, false, literal());
        }
        if (acceptSymbol("!=")) {
            return new Compare(path, true, literal());
        }
        throw malformed("expecting =, != or IN after " + path);
    }

    // ---- evaluation -------------------------------------------------------------------------------------------

    private BackEnd.SObject topObject(String name) {
        BackEnd.SObject object = db.object(name);
        if (object == null) {
            throw new QueryException("INVALID_TYPE", "sObject type '" + name + "' is not supported.");
        }
        return object;
    }

    /**
     * The answer rows of a select over some records of an object.
     */
    private List<JSONObject> answer(Select select, BackEnd.SObject object, List<JSONObject> candidates) throws JSONException {
        for (Object field : select.fields) {
            if (field instanceof Select) {
                if (db.childRelationship(object, ((Select) field).from) == null) {
                    throw new QueryException("INVALID_TYPE", "Didn't understand relationship '" + ((Select) field).from
                            + "' in FROM part of query call.");
                }
            } else {
                checkPath(object, (String) field);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : matching(select, object, candidates)) {
            rows.add(row(select, object, record));
        }
        return rows;
    }

    /**
     * The records that pass the WHERE clause, ordered and limited.
     */
    private List<JSONObject> matching(final Select select, final BackEnd.SObject object, List<JSONObject> candidates) {
        checkCondition(object, select.where);
        for (String path : select.orderBy) {
            checkPath(object, path);
        }
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject record : candidates) {
            if (select.where == null || test(select.where, object, record)) {
                matched.add(record);
            }
        }
        Collections.sort(matched, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (int i = 0; i < select.orderBy.size(); i++) {
                    int result = compareValues(value(object, a, select.orderBy.get(i)), value(object, b, select.orderBy.get(i)));
                    if (result != 0) {
                        return select.descending.get(i) ? -result : result;
                    }
                }
                return 0;
            }
        });
        if (select.limit >= 0 && matched.size() > select.limit) {
            matched = matched.subList(0, select.limit);
        }
        return matched;
    }

    private JSONObject row(Select select, BackEnd.SObject object, JSONObject record) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("attributes", attributes(object, record));
        for (Object field : select.fields) {
            if (field instanceof Select) {
                Select child = (Select) field;
                String[] relationship = db.childRelationship(object, child.from);
                BackEnd.SObject childObject = db.object(relationship[1]);
                String lookup = childObject.field(relationship[2]);
                String parentId = BackEnd.text(record, "Id");
                List<JSONObject> candidates = new ArrayList<>();
                for (JSONObject candidate : childObject.records) {
                    if (parentId.equals(BackEnd.text(candidate, lookup))) {
                        candidates.add(candidate);
                    }
                }
                List<JSONObject> childRows = answer(child, childObject, candidates);
                if (childRows.isEmpty()) {
                    row.put(relationship[0], JSONObject.NULL);
                } else {
                    JSONObject children = new JSONObject();
                    children.put("totalSize", childRows.size());
                    children.put("done", true);
                    children.put("records", new JSONArray(childRows));
                    row.put(relationship[0], children);
                }
            } else {
                putPath(row, object, record, ((String) field).split("\\."), 0);
            }
        }
        return row;
    }

    /**
     * Writes a (dotted) field into a row; parents become nested objects keyed by the relationship name.
     */
    private void putPath(JSONObject out, BackEnd.SObject object, JSONObject record, String[] segments, int i) throws JSONException {
        if (i == segments.length - 1) {
            String field = field(object, segments[i]);
            Object value = record.opt(field);
            out.put(field, value == null ? JSONObject.NULL : value);
            return;
        }
        String lookup = lookupField(object, segments[i]);
        String relationship = lookup.endsWith("__c")
                ? lookup.substring(0, lookup.length() - 3) + "__r"
                : lookup.substring(0, lookup.length() - 2);
        String id = BackEnd.text(record, lookup);
        JSONObject target = db.recordById(id);
        if (target == null) {
            if (!out.has(relationship)) {
                out.put(relationship, JSONObject.NULL);
            }
            return;
        }
        BackEnd.SObject targetObject = db.objectOfId(id);
        JSONObject nested = out.optJSONObject(relationship);
        if (nested == null) {
            nested = new JSONObject();
            nested.put("attributes", attributes(targetObject, target));
            out.put(relationship, nested);
        }
        putPath(nested, targetObject, target, segments, i + 1);
    }

    private JSONObject attributes(BackEnd.SObject object, JSONObject record) throws JSONException {
        JSONObject attributes = new JSONObject();
        attributes.put("type", object.name);
        attributes.put("url", "/services/data/" + apiVersion + "/sobjects/" + object.name + "/" + BackEnd.text(record, "Id"));
        return attributes;
    }

    private boolean test(Object condition, BackEnd.SObject object, JSONObject record) {
        if (condition instanceof Logic) {
            Logic logic = (Logic) condition;
            return test(logic.left, object, record) && test(logic.right, object, record);
        }
        if (condition instanceof Compare) {
            Compare compare = (Compare) condition;
            return compare.notEqual != same(value(object, record, compare.path), compare.value);
        }
        In in = (In) condition;
        if (in.values == null) {
            in.values = subSelectValues(in.subSelect);
        }
        Object value = value(object, record, in.path);
        for (Object candidate : in.values) {
            if (same(value, candidate)) {
                return true;
            }
        }
        return false;
    }

    private List<Object> subSelectValues(Select subSelect) {
        BackEnd.SObject object = topObject(subSelect.from);
        // Any single field is taken here, whereas in real SOQL the field selected by a semi-join
        // sub-select must be an Id or a lookup field.
        if (subSelect.fields.size() != 1 || !(subSelect.fields.get(0) instanceof String)) {
            throw malformed("a sub-select in IN selects one field");
        }
        String path = (String) subSelect.fields.get(0);
        checkPath(object, path);
        List<Object> values = new ArrayList<>();
        for (JSONObject record : matching(subSelect, object, object.records)) {
            values.add(value(object, record, path));
        }
        return values;
    }

    /**
     * The value at a (dotted) path of a record, null when it or a parent on the way is missing.
     */
    private Object value(BackEnd.SObject object, JSONObject record, String path) {
        String[] segments = path.split("\\.");
        for (int i = 0; i < segments.length - 1; i++) {
            String id = BackEnd.text(record, lookupField(object, segments[i]));
            record = db.recordById(id);
            if (record == null) {
                return null;
            }
            object = db.objectOfId(id);
        }
        Object value = record.opt(field(object, segments[segments.length - 1]));
        return value == JSONObject.NULL ? null : value;
    }

    private void checkCondition(BackEnd.SObject object, Object condition) {
        if (condition instanceof Logic) {
            checkCondition(object, ((Logic) condition).left);
            checkCondition(object, ((Logic) condition).right);
        } else if (condition instanceof Compare) {
            checkPath(object, ((Compare) condition).path);
        } else if (condition instanceof In) {
            checkPath(object, ((In) condition).path);
        }
    }

    /**
     * Checks the first step of a path on the object itself (later steps are checked where a parent is reached).
     */
    private void checkPath(BackEnd.SObject object, String path) {
        String[] segments = path.split("\\.");
        if (segments.length == 1) {
            field(object, segments[0]);
        } else {
            lookupField(object, segments[0]);
        }
    }

    private static String field(BackEnd.SObject object, String name) {
        String field = object.field(name);
        if (field == null) {
            throw new QueryException("INVALID_FIELD", "No such column '" + name + "' on entity '" + object.name + "'.");
        }
        return field;
    }

    /**
     * The lookup field behind a parent relationship: X__r is X__c, a standard Name is NameId.
     */
    private static String lookupField(BackEnd.SObject object, String relationship) {
        String field = relationship.toLowerCase(Locale.ROOT).endsWith("__r")
                ? object.field(relationship.substring(0, relationship.length() - 3) + "__c")
                : object.field(relationship + "Id");
        if (field == null) {
            throw new QueryException("INVALID_FIELD", "Didn't understand relationship '" + relationship
                    + "' in field path on entity '" + object.name + "'.");
        }
        return field;
    }

    /**
     * Null, JSON null and '' are all null, as in SOQL.
     */
    private static Object plain(Object value) {
        return value == null || value == JSONObject.NULL || "".equals(value) ? null : value;
    }

    private static boolean same(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return String.valueOf(a).equalsIgnoreCase(String.valueOf(b));
    }

    /**
     * Nulls first, numbers by value, everything else as text ignoring case.
     */
    private static int compareValues(Object a, Object b) {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    private static QueryException malformed(String message) {
        return new QueryException("MALFORMED_QUERY", message);
    }
}
