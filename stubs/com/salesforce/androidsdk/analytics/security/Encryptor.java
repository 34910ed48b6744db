// Stand-in for the Mobile SDK's Encryptor: a deterministic keyed hash (HMAC-SHA256, Base64).
package com.salesforce.androidsdk.analytics.security;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String hash(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
