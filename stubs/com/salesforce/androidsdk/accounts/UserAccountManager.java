// Stand-in for the Mobile SDK's UserAccountManager: holds the signed-in user, null once signed out.
package com.salesforce.androidsdk.accounts;

public class UserAccountManager {

    private volatile UserAccount currentUser;

    public UserAccountManager(UserAccount currentUser) {
        this.currentUser = currentUser;
    }

    public UserAccount getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
