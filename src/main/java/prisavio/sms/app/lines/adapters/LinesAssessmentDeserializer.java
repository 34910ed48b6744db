/*
 * Gson deserializer that turns one JSON object into a LinesAssessmentLocal. Each value is looked
 * up by its exact key, passed through StringUtils.getNullAsEmptyString and held in a local, then
 * copied into the matching setter, so the whole object is read before the result is built. The key
 * strings match the spellings that LinesAssessment.getLinesAssessmentFieldsSyncUp writes for the
 * fields it sends, so changing a key in one place needs the same change in the other.
 */
package prisavio.sms.app.lines.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.utils.StringUtils;

/**
 * Only the keys named below are read; any other key in the JSON object is ignored.
 */
public class LinesAssessmentDeserializer implements JsonDeserializer<LinesAssessmentLocal> {

    @Override
    public LinesAssessmentLocal deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object, such
        // as an array or a primitive, so each call must receive a single record object.
        final JsonObject jsonObject = json.getAsJsonObject();
        // JsonObject.get returns null for an absent key, and that null goes straight into
        // getNullAsEmptyString, so a missing field does not stop the parse at this point.
        final String actionAgreedWithAClient__c = StringUtils.getNullAsEmptyString(jsonObject.get("actionAgreedWithAClient__c"));
        final String agreedWith__c = StringUtils.getNullAsEmptyString(jsonObject.get("agreedWith__c"));
        // Key lookups are case-sensitive and the casing varies from key to key: Asset__c starts
        // upper-case while building__c starts lower-case, so each string must match the incoming
        // key exactly.
        final String asset__c = StringUtils.getNullAsEmptyString(jsonObject.get("Asset__c"));
        final String attendees__c = StringUtils.getNullAsEmptyString(jsonObject.get("attendees__c"));
        final String building__c = StringUtils.getNullAsEmptyString(jsonObject.get("building__c"));
        final String clientsApproval__c = StringUtils.getNullAsEmptyString(jsonObject.get("ClientsApproval__c"));
        final String comments__c = StringUtils.getNullAsEmptyString(jsonObject.get("comments__c"));
        final String conditions__c = StringUtils.getNullAsEmptyString(jsonObject.get("conditions__c"));
        final String dateOfVisit__c = StringUtils.getNullAsEmptyString(jsonObject.get("dateOfVisit__c"));
        final String doneBy__c = StringUtils.getNullAsEmptyString(jsonObject.get("doneBy__c"));
        final String floor__c = StringUtils.getNullAsEmptyString(jsonObject.get("floor__c"));
        // Id, LastModifiedById and Name carry no __c suffix, unlike most other keys.
        final String id = StringUtils.getNullAsEmptyString(jsonObject.get("Id"));
        final String lastModifiedById = StringUtils.getNullAsEmptyString(jsonObject.get("LastModifiedById"));
        final String name = StringUtils.getNullAsEmptyString(jsonObject.get("Name"));
        final String room__c = StringUtils.getNullAsEmptyString(jsonObject.get("room__c"));
        final String service__c = StringUtils.getNullAsEmptyString(jsonObject.get("Service__c"));
        final String site__c = StringUtils.getNullAsEmptyString(jsonObject.get("Site__c"));
        final String status__c = StringUtils.getNullAsEmptyString(jsonObject.get("Status__c"));
        final String site_Address__c = StringUtils.getNullAsEmptyString(jsonObject.get("Site_Address__c"));
        final String siteManager__c = StringUtils.getNullAsEmptyString(jsonObject.get("SiteManager__c"));
        final String versionNumber__c = StringUtils.getNullAsEmptyString(jsonObject.get("VersionNumber__c"));
        final String parentId__c = StringUtils.getNullAsEmptyString(jsonObject.get("ParentId__c"));
        final String fittingOurSurface__c = StringUtils.getNullAsEmptyString(jsonObject.get("FittingOurSurface__c"));
        final String surfaceType__c = StringUtils.getNullAsEmptyString(jsonObject.get("surfaceType__c"));
        final String priorityToTackle__c = StringUtils.getNullAsEmptyString(jsonObject.get("PriorityToTackle__c"));
        final String recommendation__c = StringUtils.getNullAsEmptyString(jsonObject.get("recommendation__c"));
        final String dueDate__c = StringUtils.getNullAsEmptyString(jsonObject.get("dueDate__c"));
        final String costOfRepairMitigation__c = StringUtils.getNullAsEmptyString(jsonObject.get("CostOfRepairMitigation__c"));
        final String sodexoInternalActions__c = StringUtils.getNullAsEmptyString(jsonObject.get("SodexoInternalActions__c"));
        // The TECH_ picture keys go to setTechPictureBefore and setTechPictureAfter, while the
        // URI_ keys below go to their own setters, so one record carries both kinds of picture
        // value.
        final String tECH_PictureBefore__c = StringUtils.getNullAsEmptyString(jsonObject.get("TECH_PictureBefore__c"));
        final String tECH_PictureAfter__c = StringUtils.getNullAsEmptyString(jsonObject.get("TECH_PictureAfter__c"));
        final String picture = StringUtils.getNullAsEmptyString(jsonObject.get("picture__c"));
        // URI_PictureAfter and URI_PictureBefore have no __c suffix, and they are not among the
        // keys getLinesAssessmentFieldsSyncUp writes, so they are read here but never sent back by
        // that method.
        final String uriPictureAfter = StringUtils.getNullAsEmptyString(jsonObject.get("URI_PictureAfter"));
        final String uriPictureBefore = StringUtils.getNullAsEmptyString(jsonObject.get("URI_PictureBefore"));

        // The object is filled through setters only after every value has been read, which relies
        // on a no-argument constructor.
        LinesAssessmentLocal linesAssessmentLocal = new LinesAssessmentLocal();
        linesAssessmentLocal.setActionAgreedWithClient(actionAgreedWithAClient__c);
        linesAssessmentLocal.setAgreedWith(agreedWith__c);
        linesAssessmentLocal.setAsset(asset__c);
        linesAssessmentLocal.setAttendees(attendees__c);
        linesAssessmentLocal.setBuilding(building__c);
        linesAssessmentLocal.setClientsApproval(clientsApproval__c);
        linesAssessmentLocal.setComments(comments__c);
        linesAssessmentLocal.setConditions(conditions__c);
        linesAssessmentLocal.setDateOfVisit(dateOfVisit__c);
        linesAssessmentLocal.setDoneBy(doneBy__c);
        linesAssessmentLocal.setFloor(floor__c);
        linesAssessmentLocal.setId(id);
        linesAssessmentLocal.setLastModifiedById(lastModifiedById);
        linesAssessmentLocal.setName(name);
        linesAssessmentLocal.setRoom(room__c);
        linesAssessmentLocal.setService(service__c);
        linesAssessmentLocal.setSite(site__c);
        linesAssessmentLocal.setStatus(status__c);
        linesAssessmentLocal.setSiteAddress(site_Address__c);
        linesAssessmentLocal.setSiteManager(siteManager__c);
        linesAssessmentLocal.setVersionNumber(versionNumber__c);
        linesAssessmentLocal.setParentId(parentId__c);
        linesAssessmentLocal.setFittingOurSurface(fittingOurSurface__c);
        linesAssessmentLocal.setSurfaceType(surfaceType__c);
        linesAssessmentLocal.setPriorityToTackle(priorityToTackle__c);
        linesAssessmentLocal.setRecommendation(recommendation__c);
        linesAssessmentLocal.setDueDate(dueDate__c);
        linesAssessmentLocal.setCostOfRepairMitigation(costOfRepairMitigation__c);
        linesAssessmentLocal.setSodexoInternalActions(sodexoInternalActions__c);
        linesAssessmentLocal.setTechPictureBefore(tECH_PictureBefore__c);
        linesAssessmentLocal.setTechPictureAfter(tECH_PictureAfter__c);
        linesAssessmentLocal.setPicture(picture);
        linesAssessmentLocal.setUriPictureAfter(uriPictureAfter);
        linesAssessmentLocal.setUriPictureBefore(uriPictureBefore);
        // Each field set above comes from the JSON; any field of LinesAssessmentLocal without a
        // setter call here keeps whatever default that class gives it.
        return linesAssessmentLocal;
    }
}
