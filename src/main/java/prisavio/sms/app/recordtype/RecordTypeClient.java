package prisavio.sms.app.recordtype;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.synchronisation.SynchronisationClient;

/**
 * Syncs the RecordType soup down and passes the generic sync result on to the record type
 * callback.
 */
public class RecordTypeClient {

    private final SynchronisationClient synchronisationClient;

    public RecordTypeClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    public void syncRecordTypeDown(final IRecordTypeAPICallBack iRecordTypeAPICallBack) {
        // "RecordType" is both the server object and the soup name; the soup name selects the
        // DeveloperName = 'CorrectiveActionsInspection' query in SynchronisationClient.
        synchronisationClient.syncDown(RecordType.RecordType_SOUP, RecordType.RecordType_SOUP,
                RecordType.RecordType_INDEX_SPEC, RecordType.RecordType_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {

                    @Override
                    public void onSucceeded() {
                        iRecordTypeAPICallBack.onSucceededRecordType();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        iRecordTypeAPICallBack.onFailedRecordType(errorCode);
                    }
                });
    }
}
