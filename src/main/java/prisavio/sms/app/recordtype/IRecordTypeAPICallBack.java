package prisavio.sms.app.recordtype;

/**
 * Result of syncing the record types down; exactly one method is called per sync.
 */
public interface IRecordTypeAPICallBack {

    void onSucceededRecordType();

    /**
     * Receives the code passed on from the sync client's failure callback.
     */
    void onFailedRecordType(int errorCode);
}
