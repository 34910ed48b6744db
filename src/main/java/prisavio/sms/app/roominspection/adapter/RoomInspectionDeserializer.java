/*
 * Gson deserializer that builds a RoomInspectionLocal from one JSON object. It looks up each known
 * key, passes the element through StringUtils.getNullAsEmptyString, and hands the result to the
 * matching setter. NFC__c is the only field converted further, with Boolean.valueOf. Keys that are
 * not read here are ignored.
 */
package prisavio.sms.app.roominspection.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.utils.StringUtils;

public class RoomInspectionDeserializer implements JsonDeserializer<RoomInspectionLocal> {

    /**
     * json must be a JSON object, because getAsJsonObject throws IllegalStateException otherwise.
     * JsonObject.get returns null for an absent key, so every lookup can hand a null element to
     * the helper. typeOfT and context are not used.
     */
    @Override
    public RoomInspectionLocal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        RoomInspectionLocal roomInspectionLocal = new RoomInspectionLocal();
        // The keys are the same field names that RoomInspection defines as constants, but they are
        // spelled out literally here. Renaming a field therefore means changing both places.
        roomInspectionLocal.setId(StringUtils.getNullAsEmptyString(jsonObject.get("Id")));
        roomInspectionLocal.setSiteId(StringUtils.getNullAsEmptyString(jsonObject.get("Site__c")));
        roomInspectionLocal.setUser(StringUtils.getNullAsEmptyString(jsonObject.get("User__c")));
        roomInspectionLocal.setRoomId(StringUtils.getNullAsEmptyString(jsonObject.get("Room__c")));
        roomInspectionLocal.setStatus(StringUtils.getNullAsEmptyString(jsonObject.get("Status__c")));
        roomInspectionLocal.setInspectionTemplateId(StringUtils.getNullAsEmptyString(jsonObject.get("InspectionTemplate__c")));
        roomInspectionLocal.setName(StringUtils.getNullAsEmptyString(jsonObject.get("Name")));
        roomInspectionLocal.setEndDate(StringUtils.getNullAsEmptyString(jsonObject.get("EndDate__c")));
        roomInspectionLocal.setStartDate(StringUtils.getNullAsEmptyString(jsonObject.get("StartDate__c")));
        roomInspectionLocal.setInspectionStarted(StringUtils.getNullAsEmptyString(jsonObject.get("InspectionStarted__c")));
        // Site_Employee__c_Name and signature_path__c are read here, although RoomInspection's
        // sync-down field list does not include them.
        roomInspectionLocal.setSiteEmployeeNameTemps(StringUtils.getNullAsEmptyString(jsonObject.get("Site_Employee__c_Name")));
        roomInspectionLocal.setSiteEmployeeId(StringUtils.getNullAsEmptyString(jsonObject.get("SiteEmployee__c")));
        roomInspectionLocal.setAgreedClient(StringUtils.getNullAsEmptyString(jsonObject.get("Agree_with_client__c")));
        roomInspectionLocal.setClientName(StringUtils.getNullAsEmptyString(jsonObject.get("Client_Name__c")));
        roomInspectionLocal.setStartTime(StringUtils.getNullAsEmptyString(jsonObject.get("Inspection_Start_Date_Time__c")));
        roomInspectionLocal.setEndTime(StringUtils.getNullAsEmptyString(jsonObject.get("Inspection_End_Date_Time__c")));
        roomInspectionLocal.setAdhocInspection(StringUtils.getNullAsEmptyString(jsonObject.get("adhocInspection__c")));
        roomInspectionLocal.setCreatedOnAndroid(StringUtils.getNullAsEmptyString(jsonObject.get("Created_On_Android__c")));
        roomInspectionLocal.setSubmittedOnAndroid(StringUtils.getNullAsEmptyString(jsonObject.get("Submitted_on_Android__c")));
        roomInspectionLocal.setBuildingName(StringUtils.getNullAsEmptyString(jsonObject.get("SpecificBuilding__c")));
        roomInspectionLocal.setBuildingId(StringUtils.getNullAsEmptyString(jsonObject.get("Specific_Building_Id__c")));
        roomInspectionLocal.setFloor(StringUtils.getNullAsEmptyString(jsonObject.get("SpecificFloor__c")));
        roomInspectionLocal.setTargetPercentage(StringUtils.getNullAsEmptyString(jsonObject.get("TargetPercentage__c")));
        roomInspectionLocal.setSignaturePath(StringUtils.getNullAsEmptyString(jsonObject.get("signature_path__c")));

        try {
            // Boolean.valueOf returns true only for "true" in any letter case; an empty string,
            // null or any other text gives false. If an exception is raised while reading NFC__c,
            // its stack trace is printed, setNfc is skipped, and the record is still returned.
            roomInspectionLocal.setNfc(Boolean.valueOf(StringUtils.getNullAsEmptyString(jsonObject.get("NFC__c"))));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return roomInspectionLocal;
    }

}
