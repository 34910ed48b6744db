/*
 * Gson deserializer that builds an InspectionQuestionTemp from one JSON record, reading the
 * Salesforce field names directly. Each value passes through StringUtils.getNullAsEmptyString
 * before it reaches a setter. It takes effect only when registered as a type adapter for
 * InspectionQuestionTemp on a Gson builder.
 */
package prisavio.sms.app.inspectionquestion.Adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.utils.StringUtils;

public class InspectionQuestionDeserializer implements JsonDeserializer<InspectionQuestionTemp> {

    @Override
    public InspectionQuestionTemp deserialize (JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        InspectionQuestionTemp inspectionQuestionTemp = new InspectionQuestionTemp();
        // The record's Id is stored as the score id. Only the score value is changed when the
        // adapter's score buttons are clicked.
        inspectionQuestionTemp.setIdScore(StringUtils.getNullAsEmptyString(jsonObject.get("Id")));
        inspectionQuestionTemp.setScore(StringUtils.getNullAsEmptyString(jsonObject.get("Score__c")));
        inspectionQuestionTemp.setInspectionRoomId(StringUtils.getNullAsEmptyString(jsonObject.get("RoomInspection__c")));
        inspectionQuestionTemp.setQuestion(StringUtils.getNullAsEmptyString(jsonObject.get("Question__c")));
        inspectionQuestionTemp.setComment(StringUtils.getNullAsEmptyString(jsonObject.get("Comment__c")));
        // The mandatory flags stay as strings. The adapter compares them case-insensitively to
        // "true" and "false" to choose the info icon colour.
        inspectionQuestionTemp.setIsCommentCompulsory(StringUtils.getNullAsEmptyString(jsonObject.get("IsCommentMandatory__c")));
        inspectionQuestionTemp.setIsPhotoCompulsory(StringUtils.getNullAsEmptyString(jsonObject.get("IsPictureMandatory__c")));
        // "Uri" is read as a plain key without the __c suffix, and it fills the photo URI that
        // controls the photo indicator in the adapter.
        inspectionQuestionTemp.setUriPhoto(StringUtils.getNullAsEmptyString(jsonObject.get("Uri")));

        return inspectionQuestionTemp;
    }
}
