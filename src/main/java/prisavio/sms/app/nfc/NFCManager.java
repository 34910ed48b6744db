package prisavio.sms.app.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Observes the lifecycle of the screen that reads tags. While that screen is resumed, tags are
 * dispatched to its activity, which hands the intent back through getIntent. The tag's first NDEF
 * record is a text record holding a Room__c Id.
 */
public class NFCManager implements LifecycleObserver {

    private final Activity activity;
    private final NFCListener nfcListener;
    private final NfcAdapter nfcAdapter;

    public NFCManager(Activity activity, NFCListener nfcListener) {
        this.activity = activity;
        this.nfcListener = nfcListener;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    /**
     * Reported once, when the screen is created: without an adapter, or with NFC off, no tag can
     * be read.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void checkNFC() {
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            nfcListener.onNFCMissing();
        }
    }

    /**
     * Tags go to the activity (as a new intent to it) while the screen is in front.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void enableForegroundDispatch() {
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void disableForegroundDispatch() {
        if (nfcAdapter != null && nfcAdapter.isEnabled()) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    /**
     * Reads a tag intent (NDEF, tech or tag discovered) and passes the text of its first NDEF
     * record to onNFCPresent: null when the tag holds no NDEF message. Other intents are ignored.
     */
    public void getIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            String message = null;
            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null && rawMessages.length > 0) {
                NdefRecord[] records = ((NdefMessage) rawMessages[0]).getRecords();
                if (records.length > 0) {
                    message = readText(records[0]);
                }
            }
            nfcListener.onNFCPresent(message);
        }
    }

    /**
     * The payload of an NDEF text record: a status byte (bit 7: UTF-16, bits 0-5: length of the
     * language code), the language code, then the text.
     */
    private String readText(NdefRecord record) {
        if (record.getTnf() != NdefRecord.TNF_WELL_KNOWN || !Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            return null;
        }
        byte[] payload = record.getPayload();
        if (payload.length == 0) {
            return null;
        }
        Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
        int languageLength = payload[0] & 0x3F;
        return new String(payload, 1 + languageLength, payload.length - 1 - languageLength, charset);
    }
}
