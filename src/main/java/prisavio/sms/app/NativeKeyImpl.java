package prisavio.sms.app;

import com.salesforce.androidsdk.analytics.security.Encryptor;
import com.salesforce.androidsdk.app.SalesforceSDKManager;

class NativeKeyImpl implements SalesforceSDKManager.KeyInterface {
  @Override
  public String getKey(String name) {
      // Derives the key for the given name from a password and a salt
      final String password = name + "PLACEHOLDER_PASSWORD_SUFFIX";
      // The result depends only on name, so each name always maps to one fixed key.
      return Encryptor.hash(password, name+"PLACEHOLDER_SALT_SUFFIX");
  }
}
