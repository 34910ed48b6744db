// Stand-in for the Mobile SDK's UserAccount: the signed-in user's id and display name.
package com.salesforce.androidsdk.accounts;

public class UserAccount {

    private final String userId;
    private final String displayName;

    public UserAccount(String userId, String displayName) {
        this.userId = userId;
        this.displayName = displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
