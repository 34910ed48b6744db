// Stand-in for the remote back end the app talks to (a server that cannot be had here): a small in-process one that
// holds records per object, loaded from a JSON seed file, and answers queries, creates, updates, describes and file
// bodies from them.
package backend;

import android.util.Base64;

import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.rest.RestResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seed file (system property {@code backend.seed}, default {@code stubs/backend/seed.json}) holds:
 * {@code "user"} the signed-in user (also a User record); {@code "records"} object name to its records;
 * {@code "describe"} object name to its described fields (picklists); {@code "relationships"} object name to its
 * child relationships ({@code {"Name__r": {"object": child object, "field": child's lookup field}}}).
 * An object's fields are the system fields, the keys of its seed records and its described fields; names are
 * matched ignoring case and answered as the seed writes them.
 */
public class BackEnd {

    public static final String SEED_PROPERTY = "backend.seed";
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    private static final String[] SYSTEM_FIELDS = {"Id", "CreatedDate", "CreatedById", "LastModifiedDate", "LastModifiedById"};

    private static BackEnd instance;

    /**
     * One object type: its canonical name, its fields (lower-case name to canonical name) and its stored records.
     */
    static final class SObject {
        final String name;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<JSONObject> records = new ArrayList<>();
        String idPrefix = "a0Z";

        SObject(String name) {
            this.name = name;
            for (String field : SYSTEM_FIELDS) {
                addField(field);
            }
        }

        void addField(String field) {
            String key = field.toLowerCase(Locale.ROOT);
            if (!fields.containsKey(key)) {
                fields.put(key, field);
            }
        }

        /**
         * The canonical name of a field, or null when the object has no such field.
         */
        String field(String name) {
            return fields.get(name.trim().toLowerCase(Locale.ROOT));
        }
    }

    private final JSONObject user;
    private final Map<String, SObject> objects = new LinkedHashMap<>();
    private final Map<String, JSONObject> recordsById = new HashMap<>();
    private final Map<String, SObject> objectsById = new HashMap<>();
    private final JSONObject describe;
    private final JSONObject relationships;
    private int createdCount;

    public static synchronized BackEnd get() {
        if (instance == null) {
            instance = new BackEnd(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        }
        return instance;
    }

    /**
     * Forgets the loaded back end; the next get() reads the seed file again.
     */
    public static synchronized void reset() {
        instance = null;
    }

    private BackEnd(String seedPath) {
        try {
            JSONObject seed = new JSONObject(readFile(seedPath));
            user = seed.getJSONObject("user");
            describe = seed.optJSONObject("describe") != null ? seed.getJSONObject("describe") : new JSONObject();
            relationships = seed.optJSONObject("relationships") != null ? seed.getJSONObject("relationships") : new JSONObject();
            JSONObject records = seed.getJSONObject("records");
            for (Iterator<String> it = records.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray list = records.getJSONArray(name);
                for (int i = 0; i < list.length(); i++) {
                    store(objectNamed(name), list.getJSONObject(i));
                }
            }
            if (!recordsById.containsKey(user.getString("Id"))) {
                store(objectNamed("User"), new JSONObject(user.toString()));
            }
            for (Iterator<String> it = describe.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray fields = describe.getJSONArray(name);
                for (int i = 0; i < fields.length(); i++) {
                    objectNamed(name).addField(fields.getJSONObject(i).getString("name"));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load the back-end seed " + seedPath, e);
        }
    }

    private static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private SObject objectNamed(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        SObject object = objects.get(key);
        if (object == null) {
            object = new SObject(name);
            objects.put(key, object);
        }
        return object;
    }

    private void store(SObject object, JSONObject record) throws JSONException {
        String id = record.getString("Id");
        if (object.records.isEmpty()) {
            object.idPrefix = id.substring(0, 3);
        }
        for (Iterator<String> it = record.keys(); it.hasNext(); ) {
            object.addField(it.next());
        }
        object.records.add(record);
        recordsById.put(id, record);
        objectsById.put(id, object);
    }

    // ---- public API -------------------------------------------------------------------------------------------

    /**
     * The signed-in user of the seed: Id, Name, Username, Email.
     */
    public JSONObject currentUser() {
        return user;
    }

    /**
     * {"name": objectType, "fields": [{"name", "label", "type", "picklistValues": [{"label", "value", "active"}]}]}
     * from the seed's describe section (no fields for an object it does not describe).
     */
    public synchronized JSONObject describe(String objectType) {
        try {
            JSONArray fields = new JSONArray();
            for (Iterator<String> it = describe.keys(); it.hasNext(); ) {
                String name = it.next();
                if (!name.equalsIgnoreCase(objectType)) {
                    continue;
                }
                JSONArray described = describe.getJSONArray(name);
                for (int i = 0; i < described.length(); i++) {
                    JSONObject seedField = described.getJSONObject(i);
                    JSONObject field = new JSONObject();
                    field.put("name", seedField.getString("name"));
                    field.put("label", seedField.optString("label", seedField.getString("name")));
                    field.put("type", seedField.optString("type", "string"));
                    JSONArray values = new JSONArray();
                    JSONArray seedValues = seedField.optJSONArray("picklistValues");
                    for (int j = 0; seedValues != null && j < seedValues.length(); j++) {
                        JSONObject seedValue = seedValues.getJSONObject(j);
                        JSONObject value = new JSONObject();
                        value.put("label", seedValue.optString("label", seedValue.getString("value")));
                        value.put("value", seedValue.getString("value"));
                        // Every picklist value is reported active, whatever the seed says, whereas
                        // the server's describe reports each value's own active flag.
                        value.put("active", true);
                        values.put(value);
                    }
                    field.put("picklistValues", values);
                    fields.put(field);
                }
            }
            JSONObject result = new JSONObject();
            result.put("name", objectType);
            result.put("fields", fields);
            return result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The live stored records of an object (empty for an unknown object).
     */
    public synchronized List<JSONObject> records(String objectType) {
        SObject object = objects.get(objectType.toLowerCase(Locale.ROOT));
        return object == null ? Collections.<JSONObject>emptyList() : object.records;
    }

    /**
     * Answers one REST request: GET .../query?q=, POST .../sobjects/X/, PATCH .../sobjects/X/id and
     * GET .../sobjects/X/id/BlobField.
     */
    public synchronized RestResponse handle(RestRequest request) {
        try {
            String path = request.getPath();
            int queryStart = path.indexOf("?q=");
            String[] parts = (queryStart >= 0 ? path.substring(0, queryStart) : path).split("/");
            // parts: "", "services", "data", version, "query" | "sobjects", object[, id[, field]]
            if (parts.length < 5 || !"services".equals(parts[1]) || !"data".equals(parts[2])) {
                return notFound();
            }
            String apiVersion = parts[3];
            RestRequest.RestMethod method = request.getMethod();
            if ("query".equals(parts[4]) && parts.length == 5 && queryStart >= 0 && method == RestRequest.RestMethod.GET) {
                return query(apiVersion, URLDecoder.decode(path.substring(queryStart + 3), "UTF-8"));
            }
            if ("sobjects".equals(parts[4])) {
                if (parts.length == 6 && method == RestRequest.RestMethod.POST) {
                    return create(parts[5], request.getBody());
                }
                if (parts.length == 7 && method == RestRequest.RestMethod.PATCH) {
                    return update(parts[5], parts[6], request.getBody());
                }
                if (parts.length == 8 && method == RestRequest.RestMethod.GET) {
                    return blob(parts[5], parts[6], parts[7]);
                }
            }
            // Only a query, a create, an update and a blob field body are served. Any other
            // request, such as a DELETE, a GET of a whole record or a describe call, gets this
            // 404, whereas the server would answer it.
            return notFound();
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- requests ---------------------------------------------------------------------------------------------

    private RestResponse query(String apiVersion, String soql) throws JSONException {
        try {
            return json(200, new Soql(this, apiVersion).run(soql).toString());
        } catch (Soql.QueryException e) {
            return error(400, e.errorCode, e.getMessage());
        }
    }

    private RestResponse create(String objectType, JSONObject fields) throws JSONException {
        SObject object = objects.get(objectType.toLowerCase(Locale.ROOT));
        if (object == null) {
            return error(400, "INVALID_TYPE", "sObject type '" + objectType + "' is not supported.");
        }
        // Only unknown field names are refused here. The server also refuses a create that leaves
        // out a required field, gives a value of the wrong type or sets a read-only field.
        String badField = unknownField(object, fields);
        if (badField != null) {
            return error(400, "INVALID_FIELD", "No such column '" + badField + "' on sobject of type " + object.name);
        }
        String id = newId(object.idPrefix);
        String now = now();
        JSONObject record = new JSONObject();
        record.put("Id", id);
        copyFields(object, fields, record);
        record.put("CreatedDate", now);
        record.put("CreatedById", user.getString("Id"));
        record.put("LastModifiedDate", now);
        record.put("LastModifiedById", user.getString("Id"));
        if (object.field("OwnerId") != null && record.isNull("OwnerId")) {
            record.put("OwnerId", user.getString("Id"));
        }
        // Inserting a ContentVersion on the server also creates its ContentDocument and fills in
        // ContentDocumentId. Here neither that record nor that field is made.
        if ("ContentVersion".equals(object.name)) {
            // The file type follows the extension of PathOnClient, as the server does.
            String pathOnClient = text(record, "PathOnClient");
            int dot = pathOnClient == null ? -1 : pathOnClient.lastIndexOf('.');
            record.put("FileType", dot >= 0 ? pathOnClient.substring(dot + 1).toUpperCase(Locale.ROOT) : "UNKNOWN");
        }
        deriveAccount(object, record);
        store(object, record);
        JSONObject answer = new JSONObject();
        answer.put("id", id);
        answer.put("success", true);
        answer.put("errors", new JSONArray());
        return json(201, answer.toString());
    }

    private RestResponse update(String objectType, String id, JSONObject fields) throws JSONException {
        SObject object = objects.get(objectType.toLowerCase(Locale.ROOT));
        if (object == null) {
            return error(400, "INVALID_TYPE", "sObject type '" + objectType + "' is not supported.");
        }
        JSONObject record = recordsById.get(id);
        if (record == null || objectsById.get(id) != object) {
            return notFound();
        }
        String badField = unknownField(object, fields);
        if (badField != null) {
            return error(400, "INVALID_FIELD", "No such column '" + badField + "' on sobject of type " + object.name);
        }
        copyFields(object, fields, record);
        record.put("LastModifiedDate", now());
        record.put("LastModifiedById", user.getString("Id"));
        deriveAccount(object, record);
        return new RestResponse(204, new byte[0]);
    }

    private RestResponse blob(String objectType, String id, String fieldName) throws JSONException {
        SObject object = objects.get(objectType.toLowerCase(Locale.ROOT));
        JSONObject record = recordsById.get(id);
        if (object == null || record == null || objectsById.get(id) != object || object.field(fieldName) == null) {
            return notFound();
        }
        String base64 = text(record, object.field(fieldName));
        if (base64 == null) {
            return notFound();
        }
        return new RestResponse(200, Base64.decode(base64, Base64.DEFAULT));
    }

    /**
     * A Task's AccountId follows its WhatId when that is an Account, as on the server.
     */
    private void deriveAccount(SObject object, JSONObject record) throws JSONException {
        if ("Task".equals(object.name)) {
            String whatId = text(record, "WhatId");
            if (whatId != null && objectsById.get(whatId) == objects.get("account")) {
                record.put("AccountId", whatId);
            }
        }
    }

    private static String unknownField(SObject object, JSONObject fields) {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            if (object.field(key) == null) {
                return key;
            }
        }
        return null;
    }

    private static void copyFields(SObject object, JSONObject fields, JSONObject record) throws JSONException {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String key = it.next();
            record.put(object.field(key), fields.get(key));
        }
    }

    // ---- plumbing shared with Soql ------------------------------------------------------------------------------

    SObject object(String name) {
        return objects.get(name.toLowerCase(Locale.ROOT));
    }

    JSONObject recordById(String id) {
        return id == null ? null : recordsById.get(id);
    }

    SObject objectOfId(String id) {
        return objectsById.get(id);
    }

    /**
     * A child relationship of an object from the seed: {canonical relationship name, child object, child's lookup
     * field}, or null.
     */
    String[] childRelationship(SObject parent, String relationshipName) throws JSONException {
        for (Iterator<String> it = relationships.keys(); it.hasNext(); ) {
            String objectName = it.next();
            if (!objectName.equalsIgnoreCase(parent.name)) {
                continue;
            }
            JSONObject children = relationships.getJSONObject(objectName);
            for (Iterator<String> names = children.keys(); names.hasNext(); ) {
                String name = names.next();
                if (name.equalsIgnoreCase(relationshipName)) {
                    JSONObject child = children.getJSONObject(name);
                    return new String[]{name, child.getString("object"), child.getString("field")};
                }
            }
        }
        return null;
    }

    /**
     * A record's value as text, null for a missing, null or empty value.
     */
    static String text(JSONObject record, String field) {
        Object value = record.opt(field);
        if (value == null || value == JSONObject.NULL || "".equals(value)) {
            return null;
        }
        return String.valueOf(value);
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    /**
     * A new 18-character Id: the object's 3-character prefix, 12 characters, and the case-checksum suffix.
     */
    private String newId(String prefix) {
        createdCount++;
        String id15 = prefix + "000000N" + String.format(Locale.ROOT, "%05d", createdCount);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345";
        StringBuilder suffix = new StringBuilder();
        for (int chunk = 0; chunk < 3; chunk++) {
            int flags = 0;
            for (int i = 0; i < 5; i++) {
                char c = id15.charAt(chunk * 5 + i);
                if (c >= 'A' && c <= 'Z') {
                    flags |= 1 << i;
                }
            }
            suffix.append(alphabet.charAt(flags));
        }
        return id15 + suffix;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static RestResponse json(int status, String body) {
        try {
            return new RestResponse(status, body.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RestResponse notFound() throws JSONException {
        return error(404, "NOT_FOUND", "The requested resource does not exist");
    }

    private static RestResponse error(int status, String errorCode, String message) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("message", message);
        error.put("errorCode", errorCode);
        return json(status, new JSONArray().put(error).toString());
    }
}
