/*
 * Wraps one inspection question record held as JSON in a SmartStore soup. It names the record's
 * field keys and lists which of them the soup indexes and which are fetched when syncing down.
 * Each getter reads its field from the raw JSON and turns absent, empty or literal "null" values
 * into empty strings. The constructor also records the local-change flags found in the JSON. A
 * static helper builds the field map for syncing a question back up from its editable
 * InspectionQuestionTemp copy.
 */
package prisavio.sms.app.inspectionquestion.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InspectionQuestion extends SalesforceObject {
    public static final String InspectionQuestion_SOUP = "InspectionQuestion__c";
    /**
     * Separate soup name for template questions; the constructor always sets objectType to the
     * non-template soup.
     */
    public static final String InspectionQuestion_TEMPLATE_SOUP = "InspectionQuestion__Template";
    public static final String InspectionTemplate = "InspectionTemplate__c";
    public static final String Id = "Id";
    public static final String Comment = "Comment__c";
    public static final String CurrencyIsoCode = "CurrencyIsoCode";
    public static final String Question = "Question__c";
    public static final String ROOM_INSPECTION_ID = "RoomInspection__c";
    public static final String Score = "Score__c";
    public static final String NAME = "Name";
    public static final String HSEQuestion = "HSEQuestion__c";
    public static final String CREATED_DATE = "CreatedDate";
    public static final String IS_COMMENT_MANDATORY = "IsCommentMandatory__c";
    public static final String IS_PICTURE_MANDATORY = "IsPictureMandatory__c";
    public static final String LAST_MODIFIED_DATE = "LastModifiedDate";
    /**
     * Uri is indexed but is absent from InspectionQuestion_FIELDS_SYNC_DOWN and from the sync-up
     * map.
     */
    public static final String Uri="Uri";

    /**
     * Every index is typed as string, including the dates, the mandatory flags and the four
     * local-state markers, so queries on these paths compare text.
     */
    public static final IndexSpec[] InspectionQuestion_INDEX_SPEC = {
            new IndexSpec(InspectionTemplate, SmartStore.Type.string),
            new IndexSpec(Id, SmartStore.Type.string),
            new IndexSpec(Comment, SmartStore.Type.string),
            new IndexSpec(CurrencyIsoCode, SmartStore.Type.string),
            new IndexSpec(Question, SmartStore.Type.string),
            new IndexSpec(ROOM_INSPECTION_ID, SmartStore.Type.string),
            new IndexSpec(Score, SmartStore.Type.string),
            new IndexSpec(NAME, SmartStore.Type.string),
            new IndexSpec(HSEQuestion, SmartStore.Type.string),
            new IndexSpec(Uri, SmartStore.Type.string),
            new IndexSpec(CREATED_DATE, SmartStore.Type.string),
            new IndexSpec(IS_COMMENT_MANDATORY, SmartStore.Type.string),
            new IndexSpec(IS_PICTURE_MANDATORY, SmartStore.Type.string),
            new IndexSpec(LAST_MODIFIED_DATE, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string),
    };

    /**
     * Field names requested when records are fetched; Uri and the local-state markers are not
     * among them.
     */
    public static final String[] InspectionQuestion_FIELDS_SYNC_DOWN = {
            InspectionTemplate,
            Id,
            Comment,
            CREATED_DATE,
            CurrencyIsoCode,
            Question,
            ROOM_INSPECTION_ID,
            Score,
            LAST_MODIFIED_DATE,
            NAME,
            HSEQuestion,
            IS_COMMENT_MANDATORY,
            IS_PICTURE_MANDATORY
    };
    /**
     * True when the record carries either the locally-created or the __local__ flag.
     */
    private final boolean isLocallyModified;
    private final boolean isLocallyUpdated;

    public InspectionQuestion(JSONObject sobjectJson) {
        super(sobjectJson);
        objectType = InspectionQuestion_SOUP;
        // optString gives an empty string when Id is missing, so objectId is never null.
        objectId = sobjectJson.optString(Id);
        name = sobjectJson.optString(NAME);
        // optBoolean gives false for a missing key, so a record without these markers counts as
        // unmodified.
        isLocallyModified = sobjectJson.optBoolean("__locally_created__") || sobjectJson.optBoolean("__local__");
        isLocallyUpdated = sobjectJson.optBoolean("__locally_updated__");
    }

    public String getInspectionTemplate() {
        return sanitizeText(rawData.optString(InspectionTemplate));
    }

    public String getId() {
        return sanitizeText(rawData.optString(Id));
    }

    public String getComment() {
        return sanitizeText(rawData.optString(Comment));
    }

    public String getCurrencyIsoCode() {
        return sanitizeText(rawData.optString(CurrencyIsoCode));
    }

    public String getHSEQuestion() { return sanitizeText(rawData.optString(HSEQuestion)); }

    public String getQuestion() {
        return sanitizeText(rawData.optString(Question));
    }

    public String getRoomInspection() {
        return sanitizeText(rawData.optString(ROOM_INSPECTION_ID));
    }

    public String getScore() {
        return sanitizeText(rawData.optString(Score));
    }

    public String getNAME() {
        return sanitizeText(rawData.optString(NAME));
    }

    /**
     * The mandatory flags come back as text, not parsed to boolean; an absent flag gives "".
     */
    public String getIsCommentMandatory() {
        return sanitizeText(rawData.optString(IS_COMMENT_MANDATORY));
    }

    public String getIsPictureMandatory() {
        return sanitizeText(rawData.optString(IS_PICTURE_MANDATORY));
    }

    public String getUri(){ return sanitizeText(rawData.optString(Uri)); }

    /**
     * Maps empty text and the literal "null" to "", so getters never return null. Any other text,
     * such as "0", passes through unchanged.
     */
    private String sanitizeText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
    }

    public boolean isLocallyModified() {
        return isLocallyModified;
    }

    public boolean isLocallyUpdated() { return isLocallyUpdated; }

    /**
     * Builds the fields sent when a question is synced up. Id, Name, template, HSE question and
     * Uri are left out, and values are taken from the temp as they are. For a temp built from an
     * InspectionQuestion, inspectionRoomId stays null until setInspectionRoomId is called, so
     * RoomInspection__c would map to null.
     */
    public static Map<String, Object> getInspectionQuestionFieldsSyncUp(InspectionQuestionTemp inspectionQuestionTemp) {
        Map<String, Object> fieldsMap = new HashMap<>();
        fieldsMap.put(ROOM_INSPECTION_ID, inspectionQuestionTemp.getInspectionRoomId());
        fieldsMap.put(Question, inspectionQuestionTemp.getQuestion());
        fieldsMap.put(Score, inspectionQuestionTemp.getScore());
        fieldsMap.put(Comment, inspectionQuestionTemp.getComment());
        fieldsMap.put(IS_COMMENT_MANDATORY, inspectionQuestionTemp.getIsCommentCompulsory());
        fieldsMap.put(IS_PICTURE_MANDATORY, inspectionQuestionTemp.getIsPhotoCompulsory());
        return fieldsMap;
    }
}
