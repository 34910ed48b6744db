/*
 * Model for a lines assessment built on ConditionAssessment: the JSON constructor leaves all
 * parsing to the superclass, and each getter override only returns the superclass value. The
 * static helper works the other way round. It turns a LinesAssessmentLocal into a map of field
 * keys to values for syncing up, and adds the site key only on request.
 */
package prisavio.sms.app.lines.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import prisavio.sms.app.conditionassessment.model.ConditionAssessment;

public class LinesAssessment extends ConditionAssessment {

    /**
     * No lines-specific key is read here; whatever ConditionAssessment parses from the JSON is all
     * this object holds.
     */
    public LinesAssessment(JSONObject jsonObject) {
        super(jsonObject);
    }


    /**
     * Builds a new HashMap on each call, so iteration order is not the order of the puts. The map
     * has 19 entries, or 20 when withSite is true. Fields the deserializer reads, such as Id,
     * Name, attendees and the URI_ pictures, are left out. Values are put exactly as the getters
     * return them, with no conversion.
     */
    public static Map<String, Object> getLinesAssessmentFieldsSyncUp(LinesAssessmentLocal linesAssessmentLocal, boolean withSite) {
        Map<String, Object> payload = new HashMap<>();

        payload.put("ParentId__c", linesAssessmentLocal.getParentId());
        // Example: with withSite false the map has no Site__c key at all, rather than a key
        // holding an empty value.
        if (withSite) {
            payload.put("Site__c", linesAssessmentLocal.getSite());
        }

        // Keys are spelled exactly as LinesAssessmentDeserializer reads them, mixed casing
        // included, so data read by one can be written back by the other.
        payload.put("actionAgreedWithAClient__c", linesAssessmentLocal.getActionAgreedWithClient());

        payload.put("room__c", linesAssessmentLocal.getRoom());

        payload.put("floor__c", linesAssessmentLocal.getFloor());

        payload.put("building__c", linesAssessmentLocal.getBuilding());

        payload.put("Asset__c", linesAssessmentLocal.getAsset());

        payload.put("FittingOurSurface__c", linesAssessmentLocal.getFittingOurSurface());
        payload.put("surfaceType__c", linesAssessmentLocal.getSurfaceType());
        payload.put("comments__c", linesAssessmentLocal.getComments());

        payload.put("CostOfRepairMitigation__c", linesAssessmentLocal.getCostOfRepairMitigation());
        payload.put("SodexoInternalActions__c", linesAssessmentLocal.getSodexoInternalActions());
        payload.put("PriorityToTackle__c", linesAssessmentLocal.getPriorityToTackle());
        payload.put("recommendation__c", linesAssessmentLocal.getRecommendation());
        payload.put("conditions__c", linesAssessmentLocal.getConditions());

        // The picture field and both TECH_ picture fields are sent; the URI_ picture values are
        // not put into the map.
        payload.put("picture__c", linesAssessmentLocal.getPicture());
        payload.put("dueDate__c", linesAssessmentLocal.getDueDate());
        payload.put("TECH_PictureAfter__c", linesAssessmentLocal.getTechPictureAfter());
        payload.put("TECH_PictureBefore__c", linesAssessmentLocal.getTechPictureBefore());
        payload.put("Status__c", linesAssessmentLocal.getStatus());

        return payload;
    }


    /**
     * This and every override below only returns the superclass result, so behaviour matches
     * ConditionAssessment exactly. A change to a getter's logic belongs in the superclass unless
     * it is meant for lines assessments alone.
     */
    @Override
    public String getAgreedWith() {
        return super.getAgreedWith();
    }

    @Override
    public String getAttendees() {
        return super.getAttendees();
    }


    @Override
    public String getClientsApproval() {
        return super.getClientsApproval();
    }

    @Override
    public String getConditions() {
        return super.getConditions();
    }

    @Override
    public String getDateOfVisit() {
        return super.getDateOfVisit();
    }

    @Override
    public String getDoneBy() {
        return super.getDoneBy();
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public String getLastModifiedDate() {
        return super.getLastModifiedDate();
    }

    @Override
    public String getLastModifiedById() {
        return super.getLastModifiedById();
    }

    @Override
    public String getService() {
        return super.getService();
    }

    @Override
    public String getSite() {
        return super.getSite();
    }

    @Override
    public String getStatus() {
        return super.getStatus();
    }

    @Override
    public String getSiteAddress() {
        return super.getSiteAddress();
    }

    @Override
    public String getSiteManager() {
        return super.getSiteManager();
    }

    @Override
    public String getVersionNumber() {
        return super.getVersionNumber();
    }


    @Override
    public String getParentId() {
        return super.getParentId();
    }


    @Override
    public String getDueDate() {
        return super.getDueDate();
    }


    /**
     * The two local-change flags are passed through unchanged as well.
     */
    @Override
    public boolean isLocallyUpdated() {
        return super.isLocallyUpdated();
    }


    @Override
    public boolean isLocallyModified() {
        return super.isLocallyModified();
    }


    @Override
    public String getAsset() {
        return super.getAsset();
    }


    @Override
    public String getBuilding() {
        return super.getBuilding();
    }


    @Override
    public String getComments() {
        return super.getComments();
    }


    @Override
    public String getFloor() {
        return super.getFloor();
    }


    @Override
    public String getCreatedDate() {
        return super.getCreatedDate();
    }


    @Override
    public String getRoom() {
        return super.getRoom();
    }


    @Override
    public String getFittingOurSurface() {
        return super.getFittingOurSurface();
    }


    @Override
    public String getSurfaceType() {
        return super.getSurfaceType();
    }


    @Override
    public String getPriorityToTackle() {
        return super.getPriorityToTackle();
    }


    @Override
    public String getRecommendation() {
        return super.getRecommendation();
    }


    @Override
    public String getCostOfRepairMitigation() {
        return super.getCostOfRepairMitigation();
    }


    @Override
    public String getSodexoInternalActions() {
        return super.getSodexoInternalActions();
    }


    @Override
    public String getTECHPictureBefore() {
        return super.getTECHPictureBefore();
    }


    @Override
    public String getTECHPictureAfter() {
        return super.getTECHPictureAfter();
    }


    @Override
    public String getUriPictureAfter() {
        return super.getUriPictureAfter();
    }


    /**
     * getURI_PictureBefore and getUriPictureAfter differ in naming, but both just return the
     * superclass values.
     */
    @Override
    public String getURI_PictureBefore() {
        return super.getURI_PictureBefore();
    }


    @Override
    public String getPicture() {
        return super.getPicture();
    }


    /**
     * Returns the superclass value as a String, not a boolean, so callers must compare text.
     */
    @Override
    public String getIsParentOnline() {
        return super.getIsParentOnline();
    }


    @Override
    public String getLastModifiedByName() {
        return super.getLastModifiedByName();
    }
}
