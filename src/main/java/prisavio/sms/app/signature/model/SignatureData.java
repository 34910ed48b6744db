package prisavio.sms.app.signature.model;

/**
 * Sticky EventBus event carrying the outcome of the signature screen: key "Back" when the user
 * left without signing, otherwise the path of the saved signature image in mPath.
 */
public class SignatureData {

    private String key;
    private String mPath;

    public SignatureData(String key, String mPath) {
        this.key = key;
        this.mPath = mPath;
    }

    public String getKey() {
        return key;
    }

    public String getmPath() {
        return mPath;
    }
}
