package prisavio.sms.app.nfc;

/**
 * What NFCManager reports: a tag's message (the room Id), or that NFC is not available.
 */
public interface NFCListener {

    /**
     * The device has no NFC adapter, or NFC is turned off.
     */
    void onNFCMissing();

    /**
     * A tag was read. The message is the text of its first NDEF record, or null when the tag
     * carries none.
     */
    void onNFCPresent(String message);
}
