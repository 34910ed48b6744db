/*
 * Starts a sync down of ContentVersion records through the shared SynchronisationClient. The
 * generic success or failure callback from that client is adapted to the content-version callback
 * passed in. Index specs and the field list come from ContentVersion, so the synced soup can later
 * be queried by inspection question and task.
 */
package prisavio.sms.app.file.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.file.callbakcs.ContentVersionOrchestrationAPICallback;
import prisavio.sms.app.file.model.ContentVersion;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class ContentVersionClient implements IContentVersionClient {

    private final SynchronisationClient synchronisationClient;

    public ContentVersionClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }


    @Override
    public void syncContentVersionDown(final ContentVersionOrchestrationAPICallback contentVersionOrchestrationAPICallback) {
        // Both name arguments are "ContentVersion", the same soup name that
        // ContentVersionSoupManger checks with hasSoup before querying.
        synchronisationClient.syncDown("ContentVersion",
                "ContentVersion",
                ContentVersion.ContentVersion_INDEX_SPEC,
                ContentVersion.ContentVersion_FIELDS_SYNC_DOWN,
                new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        contentVersionOrchestrationAPICallback.onSucceededContentVersion();
                    }

                    @Override
                    public void onFailed(int syncId) {
                        // The sync id is forwarded unchanged so the caller can tell which sync
                        // failed.
                        contentVersionOrchestrationAPICallback.onFailedContentVersion(syncId);
                    }
                });


    }
}
