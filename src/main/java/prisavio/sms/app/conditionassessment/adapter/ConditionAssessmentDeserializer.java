/*
 * Gson deserializer that builds a ConditionAssessmentLocal from one record's JSON object. It
 * copies eight API fields by exact key, and each value passes through
 * StringUtils.getNullAsEmptyString before reaching its setter.
 */
package prisavio.sms.app.conditionassessment.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;
import prisavio.sms.app.utils.StringUtils;

public class ConditionAssessmentDeserializer  implements JsonDeserializer<ConditionAssessmentLocal> {


    @Override
    public ConditionAssessmentLocal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, for
        // example an array.
        JsonObject jsonObject = json.getAsJsonObject();

        // A fresh instance is built each time, and any properties not set below keep their default
        // values.
        ConditionAssessmentLocal conditionAssessmentLocal=new ConditionAssessmentLocal();

        // Keys are case-sensitive. JsonObject.get returns null for a missing key, and that null is
        // handed to the helper.
        conditionAssessmentLocal.setConditionAssessmentId(StringUtils.getNullAsEmptyString(jsonObject.get("Id")));
        conditionAssessmentLocal.setSiteId(StringUtils.getNullAsEmptyString(jsonObject.get("Site__c")));
        // The visit date is copied as text and is not parsed here.
        conditionAssessmentLocal.setDateDeVisite(StringUtils.getNullAsEmptyString(jsonObject.get("dateOfVisit__c")));
        conditionAssessmentLocal.setService(StringUtils.getNullAsEmptyString(jsonObject.get("Service__c")));
        conditionAssessmentLocal.setDoneBy(StringUtils.getNullAsEmptyString(jsonObject.get("doneBy__c")));
        // The "ClientsApproval__c" key fills the client key contact property, so the names on the
        // two sides do not line up.
        conditionAssessmentLocal.setClientKeyContact(StringUtils.getNullAsEmptyString(jsonObject.get("ClientsApproval__c")));
        conditionAssessmentLocal.setAttendees(StringUtils.getNullAsEmptyString(jsonObject.get("attendees__c")));
        conditionAssessmentLocal.setSiteManager(StringUtils.getNullAsEmptyString(jsonObject.get("SiteManager__c")));


       return conditionAssessmentLocal;
    }

}
