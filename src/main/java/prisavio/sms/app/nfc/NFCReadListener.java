package prisavio.sms.app.nfc;

import android.content.Intent;

/**
 * Receives the NFC intents that MainActivity gets in onNewIntent.
 */
public interface NFCReadListener {
    void onNFCRead(Intent data);
}
