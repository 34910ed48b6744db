/*
 * Builds a CorrectiveActionTemp from one JSON object by copying a fixed set of top-level members,
 * each passed through StringUtils.getNullAsEmptyString before its setter. The keys are the same
 * strings CorrectiveAction uses for its index and sync-down names, so renaming a key here and not
 * there stops that field from arriving.
 */
package prisavio.sms.app.task.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.utils.StringUtils;

/**
 * Custom Gson Deserializer
 *
 */
public class CorrectiveActionDeserializer implements JsonDeserializer<CorrectiveActionTemp> {

    @Override
    public CorrectiveActionTemp deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
        // as an array or a primitive, so this deserializer only handles object-shaped input.
        JsonObject jsonObject = json.getAsJsonObject();

        CorrectiveActionTemp response = new CorrectiveActionTemp();


        // Gson's get returns null for an absent member; that null is handed to
        // getNullAsEmptyString rather than checked here.
        response.setId(StringUtils.getNullAsEmptyString(jsonObject.get("Id")));
        response.setAccountId(StringUtils.getNullAsEmptyString(jsonObject.get("AccountId")));
        response.setAsset(StringUtils.getNullAsEmptyString(jsonObject.get("Asset__c")));
        response.setBuilding(StringUtils.getNullAsEmptyString(jsonObject.get("Building_New__c")));
        response.setCorrectiveActionName(StringUtils.getNullAsEmptyString(jsonObject.get("CorrectiveActionName__c")));

        response.setCreatedDate(StringUtils.getNullAsEmptyString(jsonObject.get("CreatedDate")));
        response.setFloor(StringUtils.getNullAsEmptyString(jsonObject.get("Floor__c")));
        response.setFunctionalAreaName(StringUtils.getNullAsEmptyString(jsonObject.get("FunctionalAreaName__c")));
        response.setInspectionQuestionId(StringUtils.getNullAsEmptyString(jsonObject.get("InspectionQuestion__c")));
        // InspectionQuestion__Texte matches CorrectiveAction.Inspection_QuestionTexte, which is
        // indexed but is not in TASK_FIELDS_SYNC_DOWN.
        response.setInspectionQuestionTexte(StringUtils.getNullAsEmptyString(jsonObject.get("InspectionQuestion__Texte")));

        response.setIsClosed(StringUtils.getNullAsEmptyString(jsonObject.get("isClosed")));
        response.setOwnerId(StringUtils.getNullAsEmptyString(jsonObject.get("OwnerId")));
        response.setRecordType(StringUtils.getNullAsEmptyString(jsonObject.get("RecordTypeId")));

        // get looks up a member literally named RoomRoom__r.Name; Gson does not follow the dot
        // into a nested RoomRoom__r object, so the value must be stored flat under that key.
        response.setRoomName(StringUtils.getNullAsEmptyString(jsonObject.get("RoomRoom__r.Name")));

        response.setStatus(StringUtils.getNullAsEmptyString(jsonObject.get("Status")));

        // This key is the same string as CorrectiveAction.AuditorName, so the two must stay
        // identical.
        response.setInspectorName(StringUtils.getNullAsEmptyString(jsonObject.get("AuditorName__c")));

        response.setPriority(StringUtils.getNullAsEmptyString(jsonObject.get("Priority")));
        response.setCause(StringUtils.getNullAsEmptyString(jsonObject.get("Cause__c")));

        response.setUri(StringUtils.getNullAsEmptyString(jsonObject.get("Uri")));
        response.setUriInspectionQuestion(StringUtils.getNullAsEmptyString(jsonObject.get("UriInspection")));
        response.setDescription(StringUtils.getNullAsEmptyString(jsonObject.get("Description")));

        // AssignedBy__c, not ResponsibleParty__c, fills the responsible party id, and
        // AssignedBy__r.Name below fills its name, again as one flat key.
        response.setResponsiblePartyId(StringUtils.getNullAsEmptyString(jsonObject.get("AssignedBy__c")));

        response.setResponsibleParty(StringUtils.getNullAsEmptyString(jsonObject.get("AssignedBy__r.Name")));

        response.setRoomRoomId(StringUtils.getNullAsEmptyString(jsonObject.get("RoomRoom__c")));

        response.setWhatId(StringUtils.getNullAsEmptyString(jsonObject.get("WhatId")));

        response.setActivityDate(StringUtils.getNullAsEmptyString(jsonObject.get("ActivityDate")));
        response.setDueDate(StringUtils.getNullAsEmptyString(jsonObject.get("DueDate__c")));
        // CompletedDate__c fills the achievement date and CompletionDateTime__c fills the
        // achievement date-time, so the two completion values stay separate.
        response.setAchievementDate(StringUtils.getNullAsEmptyString(jsonObject.get("CompletedDate__c")));

        response.setAchievementDateTime(StringUtils.getNullAsEmptyString(jsonObject.get("CompletionDateTime__c")));

        response.setCreatedDateTime(StringUtils.getNullAsEmptyString(jsonObject.get("CreatedDateTime__c")));

        return response;
    }
}
