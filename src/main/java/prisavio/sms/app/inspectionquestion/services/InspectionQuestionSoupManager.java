/*
 * Reads inspection questions from the local SmartStore and converts them for editing and upload.
 * Each query method builds a QuerySpec, reads the first page of at most LIMIT entries and wraps
 * each JSON entry in an InspectionQuestion. Each query method returns null when its soup does not
 * exist yet, which callers must tell apart from an empty list. Templates come from the
 * InspectionQuestion__Template soup; answered questions come from InspectionQuestion__c. The Gson
 * methods turn stored models into InspectionQuestionTemp objects through
 * InspectionQuestionDeserializer, and two of them keep only records whose local flags mark them as
 * changed.
 */
package prisavio.sms.app.inspectionquestion.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.inspectionquestion.Adapters.InspectionQuestionDeserializer;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;

import timber.log.Timber;

public class InspectionQuestionSoupManager {
  /**
   * Page size for the list queries. Only page index 0 is read, so a room with 1200 matching
   * questions yields just the first 1000.
   */
  private static final Integer LIMIT = 1000;

  /**
   * Returns the template questions of one inspection template in ascending CreatedDate order. If a
   * JSONException stops the loop, the entries added so far are returned. A SmartSqlException
   * returns the list as far as it was filled, possibly empty.
   */
  public static List<InspectionQuestion> getInspectionQuestionFromSoup(String idInspectionTemplate) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__Template")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__Template",
            "InspectionTemplate__c", idInspectionTemplate,
            "CreatedDate", QuerySpec.Order.ascending, LIMIT);
    List<InspectionQuestion> inspectionQuestionList = new ArrayList<>();
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestionList.add(new InspectionQuestion(jsonArray.getJSONObject(i)));
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestionList;
  }

  /**
   * All answered questions, sorted by Question__c ascending, up to LIMIT entries; a parse error
   * keeps whatever was added before it.
   */
  public static List<InspectionQuestion> getInspectionQuestionFromSoup() {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildAllQuerySpec("InspectionQuestion__c",
            "Question__c", QuerySpec.Order.ascending, LIMIT);
    List<InspectionQuestion> inspectionQuestionList = new ArrayList<>();
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestionList.add(new InspectionQuestion(jsonArray.getJSONObject(i)));
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestionList;
  }

  /**
   * Collects only the Ids of the questions linked to one room inspection. The list is created
   * before the soup check, but null is still returned when the soup is missing.
   */
  public static List<String> getInspectionQuestionRelatedToInspectionRoom(String inspectionRoomId) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    List<String> inspectionQuestions = new ArrayList<>();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__c",
            "RoomInspection__c", inspectionRoomId,
            null, null, LIMIT);
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestions.add(new InspectionQuestion(jsonArray.getJSONObject(i)).getId());
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestions;
  }

  /**
   * Fetches one question by Id with a page size of 1. If nothing matches, getJSONObject(0) on the
   * empty array throws a JSONException, which is logged, and null is returned.
   */
  public static InspectionQuestion getOneInspectionQuestionFromSoup(String inspectionQuestionId) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__c",
            "Id", inspectionQuestionId,
            null, null, 1);
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      // Reached only when the query produced at least one entry; any further matches are ignored.
      return new InspectionQuestion(jsonArray.getJSONObject(0));
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return null;
  }

  /**
   * Same room filter as getInspectionQuestionRelatedToInspectionRoom, but returns whole models
   * instead of Ids.
   */
  public static List<InspectionQuestion> getInspectionQuestionFromSoupRelatedToInspectionRoom(String inspectionRoomId) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__c",
            "RoomInspection__c", inspectionRoomId,
            null, null, LIMIT);
    List<InspectionQuestion> inspectionQuestions = new ArrayList<>();
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestions.add(new InspectionQuestion(jsonArray.getJSONObject(i)));
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestions;
  }

  /**
   * Same lookup as getOneInspectionQuestionFromSoup, but the loop assigns each match in turn. An
   * empty result gives null without throwing, and with two entries sharing an Id the second one is
   * returned.
   */
  public static InspectionQuestion getInspectionQuestionFromSoupWithId(String inspectionQuestionId) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__c",
            "Id", inspectionQuestionId,
            null, null, LIMIT);
    InspectionQuestion inspectionQuestion = null;
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestion = new InspectionQuestion(jsonArray.getJSONObject(i));
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestion;
  }

  /**
   * Converts only the models whose isLocallyModified() is true, keeping input order. A fully
   * synced or empty input gives an empty list, and a null list throws.
   */
  public static List<InspectionQuestionTemp> getInspectionQuestionModified(List<InspectionQuestion> inspectionQuestions) {

    GsonBuilder builder = new GsonBuilder();
    // A new Gson with the custom deserializer is built on every call, so the methods share no
    // state.
    builder.registerTypeAdapter(InspectionQuestionTemp.class, new InspectionQuestionDeserializer());
    Gson gson = builder.create();

    List<InspectionQuestionTemp> inspectionQuestionTemps = new ArrayList<>();
    for(int i = 0;i < inspectionQuestions.size();i++){
      InspectionQuestion inspectionQuestion = inspectionQuestions.get(i);
      if(inspectionQuestion.isLocallyModified()){
        // Parses the raw stored JSON rather than the model's getters, so the temp reflects the
        // fields as saved in the soup.
        InspectionQuestionTemp inspectionQuestionTemp = gson.fromJson(inspectionQuestion.getRawData().toString(), InspectionQuestionTemp.class);
        inspectionQuestionTemps.add(inspectionQuestionTemp);
      }
    }
    return inspectionQuestionTemps;
  }

  /**
   * Single-model form of the same conversion, with no flag check; the model must have raw data to
   * serialise.
   */
  public static  InspectionQuestionTemp getInspectionQuestionTemp(InspectionQuestion inspectionQuestion){
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(InspectionQuestionTemp.class, new InspectionQuestionDeserializer());
    Gson gson = builder.create();
    return gson.fromJson(inspectionQuestion.getRawData().toString(), InspectionQuestionTemp.class);
  }


  /**
   * Same conversion as getInspectionQuestionModified, but it keeps models whose isLocallyUpdated()
   * is true instead.
   */
  public static List<InspectionQuestionTemp> getInspectionQuestionUpdated(List<InspectionQuestion> inspectionQuestions) {

    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(InspectionQuestionTemp.class, new InspectionQuestionDeserializer());
    Gson gson = builder.create();

    List<InspectionQuestionTemp> inspectionQuestionTemps = new ArrayList<>();
    for(int i = 0;i < inspectionQuestions.size();i++){
      InspectionQuestion inspectionQuestion = inspectionQuestions.get(i);
      if(inspectionQuestion.isLocallyUpdated()){
        InspectionQuestionTemp inspectionQuestionTemp = gson.fromJson(inspectionQuestion.getRawData().toString(), InspectionQuestionTemp.class);
        inspectionQuestionTemps.add(inspectionQuestionTemp);
      }
    }
    return inspectionQuestionTemps;
  }

  /**
   * Questions of one room inspection, up to LIMIT. Question__c is passed as the order path with a
   * null order direction.
   */
  public static List<InspectionQuestion> getInspectionQuestionOfRoomInspectionFromSoup(String idRoomInspection) {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildExactQuerySpec("InspectionQuestion__c",
            "RoomInspection__c", idRoomInspection,
            "Question__c", null, LIMIT);
    List<InspectionQuestion> inspectionQuestionList = new ArrayList<>();
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        inspectionQuestionList.add(new InspectionQuestion(jsonArray.getJSONObject(i)));
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestionList;
  }

  /**
   * Ids of all answered questions in ascending Question__c order, up to LIMIT. On a parse error
   * the Ids read before it are returned.
   */
  public static List<String> getInspectionQuestionIdFromSoup() {
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    if (!smartStore.hasSoup("InspectionQuestion__c")) {
      return null;
    }
    QuerySpec querySpec = QuerySpec.buildAllQuerySpec("InspectionQuestion__c",
            "Question__c", QuerySpec.Order.ascending, LIMIT);
    List<String> inspectionQuestionList = new ArrayList<>();
    try {
      JSONArray jsonArray = smartStore.query(querySpec, 0);
      Timber.d("results %s", jsonArray.length());
      for (int i = 0; i < jsonArray.length(); i++) {
        // The entry is wrapped in a model only to read its Id through getId().
        InspectionQuestion inspectionQuestion = new InspectionQuestion(jsonArray.getJSONObject(i));
        inspectionQuestionList.add(inspectionQuestion.getId());
      }
    }
    catch (JSONException e) {
      Timber.e(e, "JSONException occurred while parsing");
    }
    catch (SmartSqlHelper.SmartSqlException e) {
      // do nothing
    }
    return inspectionQuestionList;
  }
}
