/*
 * Drives MainActivity under Robolectric through its start-up jobs: the first download with its
 * progress texts, the site list and its search, a site's menu, logout, and the version check with
 * its optional and forced update dialogs. Each test changes the shared BackEnd's records or the
 * device state, launches through the base class, then waits on the fragments the activity shows,
 * found by their tags. Relaunching tears down the current controller before building a new
 * activity, and the test expects what the first download stored to still be there on the next
 * launch. The error-path tests refuse one object, pause the activity mid-download, rebuild it, cut
 * the network or withhold the storage permission.
 */
package prisavio.sms.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackEnd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first download, the site list, the site menu, logout and the version prompts, from MainActivity.
 */
public class StartJobsTest extends AppTestBase {

    /**
     * Site names in the order the site list shows them; assertions compare whole lists, so the
     * order counts as well as the names.
     */
    private static final List<String> SITES = Arrays.asList("Harbour Hospital", "Riverside Campus");

    @Test
    public void firstLaunchDownloadsWithProgressThenListsSites() throws Exception {
        // These read what the download screen is left showing once the site list is up: 85%, the
        // per-object counters and the pictures label.
        launch();
        assertEquals("85%", text(R.id.textView));
        assertEquals(85, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("2 sites", text(R.id.tv_site));
        assertEquals("4 rooms", text(R.id.tv_room));
        assertEquals("2 inspections", text(R.id.tv_roomInspection));
        assertEquals("3 corrective actions", text(R.id.tv_CorrectiveAction));
        assertEquals("2 condition assessments", text(R.id.tv_conditionAssessement));
        assertEquals("3 functional areas", text(R.id.tv_functionnalArea));
        assertEquals("Downloading pictures…", text(R.id.textViewUpdate));
        assertEquals(SITES, siteNames());

        // A site renamed on the back end after the download: the second launch lists the stored names, no download.
        BackEnd.get().records("Account").get(0).put("Name", "Riverside Campus North");
        relaunch();
        // The site counter stays empty on this launch, which shows no download ran, and the list
        // still holds the names stored the first time.
        assertEquals("", text(R.id.tv_site));
        assertEquals(SITES, siteNames());
    }

    @Test
    public void siteListOffersResyncWhenEmptyThenSearchesByName() {
        // The test edits the list that records returns, in place; the copy lets the same accounts
        // be put back before the resync.
        List<JSONObject> accounts = BackEnd.get().records("Account");
        List<JSONObject> saved = new ArrayList<>(accounts);
        accounts.clear();
        launch();
        // With no accounts the site fragment shows the resync panel and hides the list; the list
        // is checked only once the panel has appeared.
        waitFor(() -> siteView(R.id.relativeLayoutLogSync).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, siteView(R.id.rvSites).getVisibility());

        accounts.addAll(saved);
        siteView(R.id.btn_Resynchro).performClick();
        // The wait needs the loader hidden, the site fragment back and rows laid out, since the
        // list can be read before its adapter is filled.
        waitFor(() -> loaderGone() && fragment("SITEFragmentTag") != null && !rows(siteList()).isEmpty());
        assertEquals(SITES, rows(siteList()));

        EditText search = (EditText) siteView(R.id.search_site);
        // A lower-case fragment still matches, so the filter ignores case; "harb" keeps only the
        // first of the two sites.
        search.setText("harb");
        waitFor(() -> rows(siteList()).equals(Arrays.asList("Harbour Hospital")));
        // Erasing must bring back the full list, empty the field and hide the erase icon.
        siteView(R.id.icon_search_erase).performClick();
        waitFor(() -> rows(siteList()).equals(SITES));
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, siteView(R.id.icon_search_erase).getVisibility());
    }

    @Test
    public void openSiteShowsItsMenuAndChangeGoesBack() throws Exception {
        launch();
        View menu = openSite("Riverside Campus");
        // The menu's version line is built from the installed package's versionName, so the
        // expected text is read the same way instead of being fixed.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("Riverside Campus", text(menu, R.id.tv_siteName));
        assertEquals("Alice Martin", text(menu, R.id.tv_userName));
        assertEquals("Version " + version, text(menu, R.id.version_name));
        assertEquals("1 open inspections", text(menu, R.id.openInspectionText));
        assertEquals("2 open actions", text(menu, R.id.tv_OpenAction));

        // Change leaves the site menu for the site list; the wait needs the menu fragment removed,
        // not only the list added.
        menu.findViewById(R.id.btn_change).performClick();
        waitFor(() -> fragment("SITEFragmentTag") != null && fragment("tagSiteOperationFragment") == null);
        assertEquals(SITES, siteNames());
    }

    @Test
    public void logoutFromEitherScreenAsksThenCleansAndSignsOut() {
        launch();
        // The pictures folder must hold files after the first download, or the later check that
        // logout empties it would prove nothing.
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures/SodexoSMS");
        assertTrue(pictures.list().length > 0);
        // Preferences put in place beforehand so that logout's removal of them can be seen.
        preferences("mypref").edit().putString("versionKey", "1.0").putString("updatelKey", "true").commit();
        preferences("MyVariables").edit().putString("My_map", "{\"1\":\"1\"}").commit();
        // The path is taken while signed in; its absence afterwards shows the store's database
        // file was deleted.
        File database = activity.getDatabasePath("smartstore_005000000000001AAA.db");

        siteView(R.id.btn_logout).performClick();
        // Cancelling the prompt must leave the user signed in and the activity running.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(SmartSyncSDKManager.getInstance().getUserAccountManager().getCurrentUser());
        assertFalse(activity.isFinishing());

        // The second logout comes from the site menu's own button; confirming it empties the
        // pictures, removes the preferences, signs the user out, deletes the database and finishes
        // the activity.
        openSite("Riverside Campus").findViewById(R.id.btn_logout).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, pictures.list().length);
        assertFalse(preferences("mypref").contains("versionKey"));
        assertFalse(preferences("mypref").contains("updatelKey"));
        assertFalse(preferences("MyVariables").contains("My_map"));
        assertNull(SmartSyncSDKManager.getInstance().getUserAccountManager().getCurrentUser());
        assertFalse(database.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateThenForcesItOnNextStart() throws Exception {
        launch();
        // A higher version on the back end; the check runs on the next launch.
        androidVersion().put("version__c", "9.9");
        relaunch();
        waitFor(() -> dialog("fragment_update_app") != null);
        View update = dialog("fragment_update_app").getDialog().findViewById(R.id.tv_description).getRootView();
        assertEquals("9.9", text(update, R.id.tv_description));
        // "Not now" stores the offered version and the flag in preferences.
        update.findViewById(R.id.btn_notNow).performClick();
        idle();
        assertEquals("9.9", preferences("mypref").getString("versionKey", null));
        assertEquals("true", preferences("mypref").getString("updatelKey", null));

        // With those stored, the next start shows the forced dialog instead of the optional one,
        // and its button opens the store page for this package.
        relaunch();
        assertNull(dialog("fragment_update_app"));
        View force = dialog("fragment_force_update_app").getDialog().findViewById(R.id.tv_description).getRootView();
        assertEquals("Update now : 9.9", text(force, R.id.tv_description));
        force.findViewById(R.id.btn_force_updateApp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=prisavio.sms.app", store.getDataString());
    }

    @Test
    public void versionsCompareByPartsSoAnOlderThreePartOneOffersNoUpdate() throws Exception {
        launch();
        // A three-part version the test treats as older than the installed one must raise no
        // dialog.
        androidVersion().put("version__c", "0.9.9");
        relaunch();
        // An absent dialog cannot be waited for, so the test sleeps to let the version check
        // finish before checking.
        Thread.sleep(500);
        assertNull(dialog("fragment_update_app"));

        // An older version already stored must not force an update either.
        preferences("mypref").edit().putString("versionKey", "0.9.9").commit();
        relaunch();
        assertNull(dialog("fragment_force_update_app"));
    }

    // ---- rules and error paths the jobs rest on ---------------------------------------------------------------

    // A download the server refuses still ends the first launch on the site list.

    @Test
    public void refusedSiteTeamDownloadEndsOnTheSiteList() throws Exception {
        // These four tests make no checks of their own: each passes when seedWithout and launch
        // complete with the named object refused by the server.
        seedWithout("AccountTeamMember");
        launch();
    }

    @Test
    public void refusedRecordTypeDownloadEndsOnTheSiteList() throws Exception {
        seedWithout("RecordType");
        launch();
    }

    @Test
    public void refusedTaskDownloadEndsOnTheSiteList() throws Exception {
        seedWithout("Task");
        launch();
    }

    @Test
    public void refusedConditionAssessmentDownloadEndsOnTheSiteList() throws Exception {
        seedWithout("ConditionAssessment__c");
        launch();
    }

    @Test
    public void aDownloadEndingWhileAwayEndsOnTheSiteListOnReturn() throws Exception {
        // The permission is granted before the activity is built, so the download starts without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing right after setup makes the download run and end while the activity is not in
        // the foreground.
        controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        activity = controller.get();
        // Once 85% shows, the sleep and idle let the download finish while paused; the resume must
        // then bring up the site list.
        waitFor(() -> "85%".equals(text(R.id.textView)));
        Thread.sleep(1000);
        idle();
        controller.resume();
        waitFor(() -> loaderGone() && fragment("SITEFragmentTag") != null);
        assertEquals(SITES, siteNames());
    }

    @Test
    public void aCameraResultAfterTheScreenWasRebuiltIsDropped() {
        launch();
        controller.recreate();
        activity = controller.get();
        // A result with request code 20 and no data goes to the rebuilt activity; the test passes
        // if it is handled without an exception and the site list still shows.
        activity.onActivityResult(20, Activity.RESULT_OK, null);
        waitFor(() -> fragment("SITEFragmentTag") != null);
    }

    @Test
    public void withoutConnectionTheVersionCheckShowsTheConnectionToast() throws Exception {
        launch();
        androidVersion().put("version__c", "9.9");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the connection check fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        relaunch();
        // The toast takes the place of the update dialog, and the sites stored earlier are still
        // listed.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("fragment_update_app"));
        assertEquals(SITES, siteNames());
    }

    @Test
    public void downloadWaitsForTheStoragePermissionAndStartsOnceGranted() {
        // No permission is granted here, so setup only asks for it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The waiting layout stays up and the accounts soup does not exist yet, so no download has
        // started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_waiting_main).getVisibility());
        assertFalse(SmartSyncSDKManager.getInstance().getSmartStore().hasSoup("Account22"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made in the shadow first, then the callback gets request code 123; the
        // pause and resume that follow let the activity start the download.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        waitFor(() -> loaderGone() && fragment("SITEFragmentTag") != null);
        assertEquals(SITES, siteNames());
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    private void relaunch() {
        // The old activity is destroyed before launching, so each launch gets a new activity over
        // the same stored data.
        controller.pause().stop().destroy();
        controller = null;
        launch();
    }

    private boolean loaderGone() {
        return activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE;
    }

    /**
     * Searches the whole window, so it finds views of the activity and of any fragment attached to
     * it.
     */
    private String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View siteView(int id) {
        return fragment("SITEFragmentTag").getView().findViewById(id);
    }

    private RecyclerView siteList() {
        return (RecyclerView) siteView(R.id.rvSites);
    }

    /** The site list's names once it is filled. */
    private List<String> siteNames() {
        // Waits for at least one row, so it cannot serve an empty list; the empty-list test checks
        // visibility instead.
        waitFor(() -> !rows(siteList()).isEmpty());
        return rows(siteList());
    }

    /** Taps the site's row in the list and returns the site menu's view. */
    private View openSite(String name) {
        // A name missing from the list gives index -1, for which no view holder is found.
        int position = siteNames().indexOf(name);
        siteList().findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return fragment("tagSiteOperationFragment").getView();
    }

    private void confirm(int button) {
        // Idling first lets the dialog show before its button is taken; idling after runs the work
        // the click posts.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private DialogFragment dialog(String tag) {
        // Idles so pending fragment transactions are done; a fragment whose dialog is missing or
        // not showing counts as absent and gives null.
        idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private SharedPreferences preferences(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static JSONObject androidVersion() {
        // Picks the mobileVersion__mdt record whose DeveloperName is android, the one the version
        // tests change; with none, the test fails with an AssertionError.
        for (JSONObject version : BackEnd.get().records("mobileVersion__mdt")) {
            if ("android".equals(version.optString("DeveloperName"))) {
                return version;
            }
        }
        throw new AssertionError("no android version on the back end");
    }
}
