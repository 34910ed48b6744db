/*
 * Downloads the user's data from the server as a fixed chain of steps, one per record kind, with
 * every client built around one shared synchronisation client. Control moves through the success
 * callbacks: sites lead to site teams, and site teams lead to a fan-out of downloads. Room and
 * room-inspection successes start buildings and inspection questions. The record type, task,
 * condition assessment and functional area chain ends by writing the downloaded pictures and
 * reporting to the listeners. initialisation must run before the task is executed, because every
 * step uses the clients built there.
 */
package prisavio.sms.app.synchronisation;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.smartsync.manager.MetadataManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OnInitialisationComplete;
import prisavio.sms.app.callbacks.OnSynchronisationComplete;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.commons.MetadataRetrieve;
import prisavio.sms.app.conditionassessment.callback.ConditionAssessmentAPICallback;
import prisavio.sms.app.conditionassessment.callback.ConditionAssessmentTeamAPICallback;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentClient;
import prisavio.sms.app.employee.callbacks.EmployeeOrchestrationAPICallback;
import prisavio.sms.app.employee.services.EmployeeClient;
import prisavio.sms.app.file.callbakcs.ContentVersionOrchestrationAPICallback;
import prisavio.sms.app.file.services.ContentVersionClient;
import prisavio.sms.app.file.services.ContentVersionSoupManger;
import prisavio.sms.app.file.services.FileWriter;
import prisavio.sms.app.functionalarea.callbacks.FunctionalAreaOrchestrationAPICallback;
import prisavio.sms.app.functionalarea.services.FunctionalAreaClient;
import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionOrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionTemplateOrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.services.InspectionClientQuestionTemplate;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectiontemplate.callbacks.InspectionTemplateOrchestrationAPICallback;
import prisavio.sms.app.inspectiontemplate.services.InspectionTemplateClient;
import prisavio.sms.app.lines.callback.LinesAssessmentAPICallback;
import prisavio.sms.app.lines.callback.LinesAssessmentTeamAPICallback;
import prisavio.sms.app.recordtype.IRecordTypeAPICallBack;
import prisavio.sms.app.recordtype.RecordTypeClient;
import prisavio.sms.app.room.callback.BuildingOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomTeamAccountOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomTypeOrchestrationAPICallback;
import prisavio.sms.app.room.services.RoomClient;
import prisavio.sms.app.roominspection.callbacks.RoomInspectionInspectionOrchestrationAPICallback;
import prisavio.sms.app.roominspection.callbacks.RoomInspectionInspectionTeamOrchestrationAPICallback;
import prisavio.sms.app.roominspection.services.RoomInspectionClient;
import prisavio.sms.app.site.callbacks.SiteOrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteTeamOrchestrationAPICallback;
import prisavio.sms.app.site.services.SiteClient;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.site.services.SiteTeamClient;
import prisavio.sms.app.task.adapter.ITaskOrchestrationAPICallback;
import prisavio.sms.app.task.services.TaskClient;

/**
 * Runs the down-sync as a chain of callbacks, acting as the callback for every client. Site, then
 * site team, then a fan-out of independent syncs. Only the record type → task → condition
 * assessment → functional area branch (or a failure of a site team, record type, task or condition
 * assessment download, or of a room team) reaches finishProcess, so the other branches are not
 * waited for.
 */
public class SynchronisationManager extends AsyncTask<Boolean, Void, Void>  implements  ISynchronisationManager,
        SiteOrchestrationAPICallback, OrchestrationAPICallback, ITaskOrchestrationAPICallback,
        InspectionTemplateOrchestrationAPICallback, InspectionQuestionOrchestrationAPICallback,
        RoomOrchestrationAPICallback, FunctionalAreaOrchestrationAPICallback,
        RoomInspectionInspectionOrchestrationAPICallback, ContentVersionOrchestrationAPICallback,
        IRecordTypeAPICallBack, ConditionAssessmentAPICallback,
        LinesAssessmentAPICallback, SiteTeamOrchestrationAPICallback,
        InspectionQuestionTemplateOrchestrationAPICallback, RoomTeamAccountOrchestrationAPICallback,
        RoomInspectionInspectionTeamOrchestrationAPICallback, ConditionAssessmentTeamAPICallback,
        LinesAssessmentTeamAPICallback, RoomTypeOrchestrationAPICallback, BuildingOrchestrationAPICallback,
        EmployeeOrchestrationAPICallback{
    private static final String TAG = SynchronisationManager.class.getSimpleName();

    /**
     * Set by initialisationSynchronisation. When true, finishProcess also calls the initialisation
     * listener, which is not null-checked, so that listener must be given before the flag is
     * raised.
     */
    private boolean initialisation = false;

    /**
     * One SDK synchronisation client, shared by every per-record client built in initialisation.
     */
    private SynchronisationClient synchronisationClient;

    private OnInitialisationComplete listenerInitialisation;

    private OnSynchronisationComplete listenerSynchronisation;

    /**
     * Stays null until initialisation. While it is null, synchronisation starts nothing and no
     * listener is ever called.
     */
    private UserAccount curAccount;

    private MainActivity currentActivity;

    /**
     * Passed to FileWriter when the downloaded pictures are written at the end of the chain.
     */
    private RestClient restClient;

    private ConditionAssessmentClient conditionAssessmentClient;

    private EmployeeClient employeeClient;

    private ContentVersionClient contentVersionClient;
    private InspectionTemplateClient inspectionTemplateClient;
    private RoomInspectionClient roomInspectionClient;
    private InspectionQuestionClient inspectionQuestionClient;
    private InspectionClientQuestionTemplate inspectionClientQuestionTemplate;
    private SiteTeamClient siteTeamClient;
    private RoomClient roomClient;
    private TaskClient taskClient;
    private SiteClient siteClient;
    private RecordTypeClient recordTypeClient;
    /**
     * Content version rows read from the soup just before the pictures are written, then handed to
     * FileWriter.writeFile.
     */
    private List<Map> mapList;

    /**
     * Taken from the second execute argument and passed unchanged to onSynchronisationSucceeded.
     */
    private boolean isSynchroSelected;

    private IProgressBarActivity iProgressBarActivity;

    /**
     * Replaced each time a room or content version download succeeds; it reads metadata for one
     * object name through metadataManager.
     */
    private MetadataRetrieve metadataRetrieve;
    private MetadataManager metadataManager;

    private FunctionalAreaClient functionalAreaClient;

    public SynchronisationManager(RestClient restClient, MainActivity currentActivity) {
        this.restClient = restClient;
        this.currentActivity = currentActivity;
        // The metadata manager is bound to the activity's current account when the object is
        // built, not to the account passed later to initialisation.
        this.metadataManager = MetadataManager.getInstance(currentActivity.getCurAccount());
    }

    @Override
    public void initialisation(Context context, OnInitialisationComplete listenerInitialisation,
                               OnSynchronisationComplete listenerSynchronisation,
                               UserAccount curAccount, IProgressBarActivity iProgressBarActivity) {

        // The context must be a MainActivity, or the cast throws ClassCastException. It replaces
        // the activity given to the constructor.
        this.currentActivity = (MainActivity) context;
        synchronisationClient = new SynchronisationClient();
        this.curAccount = curAccount;
        // The SDK sync is set up before any client is built on the shared synchronisation client.
        synchronisationClient.initSDKSynchronisation(currentActivity, curAccount);
        siteClient = new SiteClient(synchronisationClient);
        inspectionQuestionClient = new InspectionQuestionClient(synchronisationClient);
        taskClient = new TaskClient(synchronisationClient);
        inspectionTemplateClient = new InspectionTemplateClient(synchronisationClient);
        roomClient = new RoomClient(synchronisationClient);
        inspectionClientQuestionTemplate = new InspectionClientQuestionTemplate(synchronisationClient);
        functionalAreaClient = new FunctionalAreaClient(synchronisationClient);
        contentVersionClient = new ContentVersionClient(synchronisationClient);
        recordTypeClient = new RecordTypeClient(synchronisationClient);
        roomInspectionClient = new RoomInspectionClient(synchronisationClient);
        conditionAssessmentClient = new ConditionAssessmentClient(synchronisationClient);
        employeeClient = new EmployeeClient(synchronisationClient);
        siteTeamClient = new SiteTeamClient(synchronisationClient);
        this.listenerInitialisation = listenerInitialisation;
        this.listenerSynchronisation = listenerSynchronisation;
        this.iProgressBarActivity = iProgressBarActivity;

    }

    @Override
    public void initialisationSynchronisation() {
        this.initialisation = true;
    }

    /**
     * Notifies the listeners that the whole process has ended.
     */
    private void finishProcess(boolean result) {
        // Each outcome calls at most two listeners: the initialisation one only when the flag is
        // set, and the synchronisation one only when it is non-null. Example: with the flag unset
        // and a synchronisation listener present, finishProcess(true) calls only
        // onSynchronisationSucceeded(isSynchroSelected).
        if (result) {
            if (this.initialisation) {
                this.listenerInitialisation.onInitialisationSucceeded();
            }

            if (this.listenerSynchronisation != null) {
                this.listenerSynchronisation.onSynchronisationSucceeded(isSynchroSelected);
            }
        } else {
            if (this.initialisation) {
                this.listenerInitialisation.onInitialisationFailed();
            }

            if (this.listenerSynchronisation != null) {
                this.listenerSynchronisation.onFailed();
            }
        }
    }

    @Override
    public void synchronisation() {
        if (curAccount != null) {
            Log.e(TAG, (new Date()).toString() + "debuts des de synchro");
            // before any picture of this download is written (the line pictures come before writeFile)
            FileWriter.cleanFolder();
            // Starts the chain, and this object receives the site callback.
            siteClient.syncSiteDown(this);
        }
    }



    /**
     * A generic failure is ignored and does not end the process.
     */
    @Override
    public void onFailed(int errorCode) {

    }


    @Override
    public void onSucceededSite() {
        siteTeamClient.syncSiteTeamDown(this);
        Log.e(TAG, (new Date()).toString() + "fin des site team");
    }

    @Override
    public void onFailedSite(int errorCode) {
        // A failed site download still goes on to site teams, so the process is not ended here.
        siteTeamClient.syncSiteTeamDown(this);
    }

    @Override
    public void onSucceededSiteTeam() {
        // Site children are written to the soup before the sites are counted.
        SiteSoupManager.setSiteChildrentoSoup();
        iProgressBarActivity.callBackProgressSite();
        // With no site in the soup, the process ends as a success at once and none of the fan-out
        // downloads start. With one or more sites, eight downloads are started here, each
        // reporting to its own callback on this object.
        if (SiteSoupManager.getSiteFRomSoup().size() == 0) {
            finishProcess(true);
        } else {
            recordTypeClient.syncRecordTypeDown(this);
            roomClient.syncRoomDown(this);
            roomClient.syncRoomTypeDown(this);
            employeeClient.syncEmployeeDown(this);
            roomInspectionClient.syncRoomInspectionDown(this);
            contentVersionClient.syncContentVersionDown(this);
            inspectionTemplateClient.syncInspectionTemplateDown(this);
            inspectionClientQuestionTemplate.syncInspectionQuestionDown(this);
        }
    }

    @Override
    public void onSucceededInspectionTemplate() {
        // A template success only moves the progress bar forward; nothing further is started.
        iProgressBarActivity.callBackProgressTemplate();

    }

    @Override
    public void onFailedInspectionTemplate(int errorCode) {

    }

    @Override
    public void onFailedTask(int errorCode) {
        // A task failure ends the whole process as failed, so condition assessments and functional
        // areas are never fetched.
        finishProcess(false);
    }


    @Override
    public void onSucceeded() {

    }

    @Override
    public void onSucceededRoom() {
        iProgressBarActivity.callBackProgressRoom();
        // A room success starts the building download, then loads and applies the Room__c
        // metadata.
        roomClient.syncBuildingDown(this);
        this.metadataRetrieve = new MetadataRetrieve("Room__c", metadataManager);
        metadataRetrieve.onMetadataRetrieved("Room__c", metadataRetrieve.getMetadatas());
    }

    @Override
    public void onFailedRoom(int errorCode) {

    }

    @Override
    public void onFailedRecordType(int errorCode) {
        // A record type failure ends the process as failed before tasks are fetched.
        finishProcess(false);
    }

    @Override
    public void onFailedContentVersion(int errorCode) {

    }

    @Override
    public void onSucceededEmployee() {

    }

    @Override
    public void onFailedEmployee(int errorCode) {

    }

    @Override
    public void onSucceededInspectionQuestionTemplate() {

    }

    @Override
    public void onFailedInspectionQuestionTemplate(int errorCode) {

    }

    @Override
    public void onFailedSiteTeam(int errorCode) {
        // A site team failure ends the process as failed, and none of the fan-out downloads start.
        finishProcess(false);
    }

    @Override
    public void onSucceededRoomTeam() {

    }

    @Override
    public void onFailedRoomTeam(int errorCode) {
        // A room-team failure ends the process with the success outcome.
        finishProcess(true);
    }

    @Override
    public void onFailedInspectionQuestion(int errorCode) {

    }

    @Override
    public void onFailedLinesAssessment(int errorCode) {

    }

    @Override
    public void onFailedConditionAssementTeam(int errorCode) {

    }

    @Override
    public void onSucceededRoomInspectionInspection() {
        iProgressBarActivity.callBackProgressRoomInspection();
        // Inspection questions are fetched only after room inspections succeed.
        inspectionQuestionClient.syncInspectionQuestionDown(this);
    }

    @Override
    public void onSucceededRecordType() {
        // Tasks are fetched only after record types succeed.
        taskClient.syncTaskDown(this);
    }

    @Override
    public void onSucceededTask() {
        iProgressBarActivity.callBackProgressCorrectiveAction();
        // Condition assessments are fetched only after tasks succeed.
        conditionAssessmentClient.syncConditionAssesmentDown(this);
    }

    @Override
    public void onSucceededRoomInspectionInspectionTeam() {

    }

    @Override
    public void onFailedRoomInspectionInspectionTeam(int errorCode) {

    }

    /**
     * The second parameter tells whether the synchronisation was selected by the user.
     */
    @Override
    protected Void doInBackground(Boolean... params) {
        // params[1] is read and params[0] is not, so execute needs at least two values or this
        // line throws ArrayIndexOutOfBoundsException. Example: execute(false, true) sets
        // isSynchroSelected to true. The chain is started from the background thread.
        isSynchroSelected = params[1];
        synchronisation();
        return null;
    }


    @Override
    public void onSucceededContentVersion() {
        Log.e(TAG, (new Date()).toString() + "ConditionAssement_Soup metatda start");
        // A content version success loads and applies the ConditionAssessment__c metadata, and no
        // download is started from here.
        this.metadataRetrieve = new MetadataRetrieve("ConditionAssessment__c", metadataManager);
        metadataRetrieve.onMetadataRetrieved("ConditionAssessment__c", metadataRetrieve.getMetadatas());
        Log.e(TAG, (new Date()).toString() + "ConditionAssement_Soup metatda fin");
    }

    @Override
    public void onSucceededConditionAssement() {
        iProgressBarActivity.callBackProgressConditionAssessement();
        // Functional areas are the last download of the chain that reaches finishProcess.
        functionalAreaClient.syncFunctionalAreaDown(this);
    }

    @Override
    public void onSucceededLinesAssessmentTeam() {

    }

    @Override
    public void onFailedLinesAssessmentTeam(int errorCode) {

    }

    @Override
    public void onSucceededLinesAssessment() {

    }

    @Override
    public void onFailedRoomInspectionInspection(int errorCode) {

    }

    @Override
    public void onFailedConditionAssement(int errorCode) {
        // A condition assessment failure ends the process as failed, so functional areas and
        // pictures are skipped.
        finishProcess(false);
    }

    @Override
    public void onFailedFunctionalArea(int errorCode) {
        // A functional area failure still writes the pictures and the comment-question pictures
        // and ends as a success. Only the two progress callbacks of the success path are left out.
        mapList = ContentVersionSoupManger.getContentVersionFromSoupHashMaps();
        FileWriter.writeFile(restClient, mapList);
        FileWriter.setCommentQuestionPictureForCorrectiveAction(restClient);
        finishProcess(true);
    }

    @Override
    public void onSucceededConditionAssementTeam() {

    }

    @Override
    public void onSucceededFunctionalArea() {
        iProgressBarActivity.callBackProgressFunctionnalArea();
        // Content version rows are read here, then written as files before the corrective-action
        // pictures are set. finishProcess comes last, so the listeners hear of success only after
        // file writing returns.
        mapList = ContentVersionSoupManger.getContentVersionFromSoupHashMaps();
        iProgressBarActivity.callBackProgressPicture();
        Log.e(TAG, (new Date()).toString() + "debuts des images et size " + mapList.size());
        FileWriter.writeFile(restClient, mapList);
        Log.e(TAG, (new Date()).toString() + "fin des images");
        FileWriter.setCommentQuestionPictureForCorrectiveAction(restClient);
        finishProcess(true);
    }


    /**
     * Building outcomes are ignored; neither one moves the progress bar or ends the process.
     */
    @Override
    public void onSucceededBuilding() {

    }

    @Override
    public void onFailedBuilding(int errorCode) {

    }

    @Override
    public void onSucceededInspectionQuestion() {

    }

    /**
     * Room type outcomes are ignored, like building outcomes.
     */
    @Override
    public void onFailedRoomType(int errorCode) {

    }

    @Override
    public void onSucceededRoomType() {

    }
}
