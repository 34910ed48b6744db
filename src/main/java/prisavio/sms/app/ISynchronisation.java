/*
 * Declares the operations a synchronising component offers: sending site requests to Salesforce,
 * logout and navigation, preference and map persistence, current user lookup, a popup and version
 * saving.
 */
package prisavio.sms.app;

import com.salesforce.androidsdk.accounts.UserAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface ISynchronisation {

    public boolean getSharePreferences();

    public void synchronise();

    public void sendRequestToSF(String siteId,String siteName);

    public void sendLongRequest(String siteId,String siteName);

    public void onLogoutClick();

    public void backToSiteList();

    public void clearFloorPreferences();

    /**
     * LinkedHashMap keeps insertion order, so entry order can carry through a save and a later
     * load.
     */
    public void saveMap(LinkedHashMap<String,String> mMap);

    public LinkedHashMap<String,String> loadMap();

    public UserAccount getCurrentUser();

    public void getThePopUp(ArrayList<String>  currentObjectToSend);

    public void saveVersion(String id,String version);

}
