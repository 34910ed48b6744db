/*
 * Hosts the app's screens after login through the Salesforce mobile SDK, runs the first full
 * download and later upload and download synchronisations, and shows their progress. When the SDK
 * resumes with a REST client, it checks the storage permission and the current user, then builds a
 * SynchronisationManager that gets this activity in four roles. If the local store has no
 * "Room__c" soup, it downloads everything; otherwise it shows the site list and checks the app
 * version on a background thread. Sync threads report progress through the callBackProgress
 * methods, which post their UI changes to the main-thread handler. The end-of-sync callbacks hide
 * the loader, stop the blinking-icon timer and navigate, and they wait for onResume while the
 * activity is paused.
 */
package prisavio.sms.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;
import com.salesforce.androidsdk.ui.SalesforceActivity;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.callbacks.OnInitialisationComplete;
import prisavio.sms.app.callbacks.OnSynchronisationComplete;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.file.services.FileWriter;
import prisavio.sms.app.functionalarea.model.FunctionalArea;
import prisavio.sms.app.functionalarea.services.FunctionalAreaSoupManager;
import prisavio.sms.app.nfc.NFCReadListener;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.site.views.SiteFragment;
import prisavio.sms.app.site.views.SiteOperationFragment;
import prisavio.sms.app.synchronisation.IProgressBar;
import prisavio.sms.app.synchronisation.IProgressBarActivity;
import prisavio.sms.app.synchronisation.PictureLinesManager;
import prisavio.sms.app.synchronisation.SyncUpManager;
import prisavio.sms.app.synchronisation.SynchronisationManager;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.utils.ForceUpdateDialogFragment;
import prisavio.sms.app.utils.OnPermissionResultListener;
import prisavio.sms.app.utils.SystemUtils;
import prisavio.sms.app.utils.UpdateDialogFragment;
import prisavio.sms.app.utils.VersionChecker;

/**
 * Passed as its own listener to the sync managers, version checker and fragments, so the callbacks
 * below can arrive on worker threads; they touch views only through handler posts or
 * runOnUiThread.
 */
public class MainActivity extends SalesforceActivity
        implements OnInitialisationComplete, OnSynchronisationComplete, ISynchronisation, IProgressBarActivity {

    /**
     * Name of the private preferences file that holds the two version keys below.
     */
    public static final String mypreference = "mypref";
    /**
     * Key under which a version string is stored; getSharePreferences compares it with the
     * installed versionName, and getThePopUp shows it in the force-update dialog.
     */
    public static final String version = "versionKey";
    /**
     * Name of a second preferences file, holding only the JSON-encoded map under "My_map".
     */
    public static final String MyVariables = "MyVariables";

    /**
     * Key for the second string given to saveVersion; in this class it is only written and
     * removed.
     */
    public static final String update = "updatelKey";
    /**
     * Request code shared by requestPermissions and the switch in onRequestPermissionsResult; both
     * must use this same value for the grant to be recorded.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;
    /**
     * This class only resets it to 0, at the start of each sync and after a successful download.
     */
    public double progressStatus = 0;
    /**
     * Set to 76 when the upload phase reports its last step.
     */
    public double progressFinish = 0;
    /**
     * Static and rebound to the main looper in each onCreate; every progress callback posts
     * through it, so none may arrive before onCreate has run.
     */
    public static Handler handler;
    /**
     * Same object as this; checkPermission casts it to Activity for the permission calls.
     */
    Context context;

    /**
     * Makes the startup branch in onResume(RestClient) run once per activity instance;
     * onInitialisationFailed clears it so the next SDK resume tries again.
     */
    private boolean initialisationLaunched = false;
    /**
     * Full-screen waiting layout, shown from onCreate until an initialisation or sync end hides
     * it.
     */
    private RelativeLayout loader;
    /**
     * Percentage label next to the progress bar, written by the download progress callbacks.
     */
    private TextView textView;

    /**
     * Site chosen by the last sendLongRequest; after a selected sync it reopens that site, and
     * showUpdate passes it on.
     */
    private String siteID;
    private String siteName;

    /**
     * True between onResume and onPause; the end-of-sync runnables read it to choose between
     * acting now and waiting.
     */
    boolean mIsResumed;
    /**
     * A sync end that came while paused; onResume posts it again.
     */
    private Runnable pendingSynchronisation;
    /**
     * Null until the SDK calls onResume(RestClient); every sync manager, the version checker and
     * PictureLinesManager use this client.
     */
    private com.salesforce.androidsdk.rest.RestClient client;
    private ProgressBar progressBar;
    /**
     * Boxed result of the last checkPermission call, set to true when the grant arrives; it is
     * assigned before it is read in onResume(RestClient).
     */
    Boolean checkPermission;
    /**
     * Receives every permission result, whatever its request code.
     */
    private OnPermissionResultListener onPermissionResultListener;
    /**
     * Account from the SDK's user manager; a null value blocks the whole startup branch.
     */
    private UserAccount curAccount;

    /**
     * Reassigned by several methods to the same file; saveVersion relies on an earlier call, which
     * onCreate makes through getSharePreferences.
     */
    SharedPreferences sharedpreferences;

    //for text view


    @BindView(R.id.tv_sites)
    TextView tvSite;

    /**
     * These counter labels are filled in by the download progress callbacks and hidden together by
     * hideInformation.
     */
    @BindView(R.id.tv_rooms)
    TextView tvRoom;

    @BindView(R.id.tv_room_inspection)
    TextView tvRoomInspection;
    @BindView(R.id.tv_template)
    TextView tvTemplate;

    @BindView(R.id.tv_buildings)
    TextView tvbuildings;
    @BindView(R.id.tv_picture)
    TextView tvPicture;

    /**
     * The sync icon: upload drawable during sendLongRequest, download drawable afterwards, and
     * blinked by the timer from onPictureChanging.
     */
    @BindView(R.id.imageView_downloading)
    ImageView imageViewDowloading;

    @BindView(R.id.tv_functional_area)
    TextView tvFunctionnalArea;

    @BindView(R.id.tv_condition_assessment)
    TextView tvConditionAssessement;

    /**
     * Phase text for the upload steps and the picture download; hidden again when the upload
     * finishes.
     */
    @BindView(R.id.text_progress_bar)
    TextView textViewUpdate;

    @BindView(R.id.tv_corrective_action)
    TextView tvCorrectiveAction;
    /**
     * Non-null while the icon blinks; each end-of-sync path cancels it, purges it and sets it to
     * null, and onPictureChanging replaces the reference with a new timer.
     */
    Timer waitTimer;
    /**
     * Blink phase: false means the next tick shows the download drawable, true means the next tick
     * clears it.
     */
    boolean colorChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the layout, so failures while inflating or binding are
        // reported too.
        Fabric.with(this, new Crashlytics());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        // ButterKnife binding must follow setContentView, because the @BindView fields are found
        // in the inflated layout.
        ButterKnife.bind(this);
        context = this;

        textView = findViewById(R.id.textView);
        progressBar = findViewById(R.id.progressBar);
        // A fresh main-looper handler replaces the static one, so later posts run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        loader = findViewById(R.id.ll_waiting_main);

        // The loader stays up until onResume(RestClient) hides it, because the store already holds
        // data, or until a sync or initialisation callback hides it.
        loader.setVisibility(View.VISIBLE);
        // True only when a stored version compares newer than the installed one; in that case the
        // force-update dialog opens at once, with no site list.
        boolean check = getSharePreferences();

        if (check){
            getThePopUp(null);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the pending runnable is posted, so its mIsResumed check passes when it runs.
        mIsResumed = true;
        if (pendingSynchronisation != null) {
            // Posted rather than run inline, so the deferred sync end runs after the resume has
            // finished; the field is cleared so it runs once.
            handler.post(pendingSynchronisation);
            pendingSynchronisation = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    public void onResume(com.salesforce.androidsdk.rest.RestClient client) {
        this.client = client;
        // On API 23 and up, without the grant, this starts the permission request and returns
        // false, so nothing launches on this pass; the next SDK resume checks again.
        checkPermission = checkPermission();
        this.curAccount = SmartSyncSDKManager.getInstance().getUserAccountManager().getCurrentUser();
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        if (checkPermission && curAccount != null) {
            SmartStore store = getSmartStore();

            // A new manager is built and initialised on every SDK resume, but synchronisation is
            // started only in the first-run branch below.
            SynchronisationManager manager = new SynchronisationManager(client, this);
            manager.initialisation(this, this, this, curAccount, this);

            if (!initialisationLaunched) {
                initialisationLaunched = true;
                // A missing "Room__c" soup means nothing has been downloaded yet: the icon starts
                // blinking and a full download begins, which ends in the sync or initialisation
                // callbacks.
                if (!store.hasSoup("Room__c")) {
                    onPictureChanging();
                    manager.synchronisation();

                } else {
                    loader.setVisibility(View.GONE);

                    // The store already holds data, so the site list opens at once, with no sync.
                    selectHome();
                    boolean newVersion = getSharePreferences();

                    // The server check runs only when no forced update is pending; otherwise
                    // onCreate has already shown the force-update dialog.
                    if (newVersion == false) {
                        if (SystemUtils.isConnected()) {
                            final VersionChecker versionChecker = new VersionChecker(this.client, this);
                            // Fetching the version does network I/O, so it runs on its own thread;
                            // any exception is only logged, and no dialog is shown.
                            new Thread(new Runnable() {
                                public void run() {
                                    try {
                                        List<String> test = null;
                                        try {
                                            test = versionChecker.getAppVersion();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Only the first element of the returned list is used, as
                                        // the version passed to showUpdate.
                                        if (test != null) {
                                            showUpdate(test.get(0));
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            Toast.makeText(this, getString(R.string.connexion_internet_fail), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }
        }
        // The root view is shown at the end of every pass, whether or not a sync was started.
        findViewById(R.id.root).setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the content with a new SiteFragment and adds the change to the back stack under a
     * null name.
     */
    private void selectHome() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        SiteFragment fragment = new SiteFragment();


        String tag = "SITEFragmentTag";
        FragmentTransaction trans = fragmentManager.beginTransaction();

        trans.replace(R.id.content_frame, fragment, tag);
        trans.addToBackStack(null);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.commit();
    }

    private void selectedSite(String siteID, String siteName) {
        // Empties the back stack first, so the site-operation screen sits alone on the stack and
        // is not stacked on earlier screens.
        this.clearBackStack();
        SiteOperationFragment fragment = SiteOperationFragment.newInstance(siteID, siteName);

        String tag = "tagSiteOperationFragment";

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

        trans.replace(R.id.content_frame, fragment, tag);
        // The tag is also used as the back-stack entry name.
        trans.addToBackStack(tag);
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        trans.commit();
    }

        /**
         * Pops synchronously until the stack is empty; each popBackStackImmediate removes one
         * entry at once, so the count falls on every pass of the loop.
         */
        private void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            while (manager.getBackStackEntryCount() != 0)
                manager.popBackStackImmediate();
        }
    }

    /**
     * Store of the account picked up in onResume(RestClient); the soup managers used below read
     * their data from the SmartStore.
     */
    public SmartStore getSmartStore() {
        return SmartSyncSDKManager.getInstance().getSmartStore(this.curAccount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each fragment receives the original request code, so it must check it against the same
        // constants used here.
        super.onActivityResult(requestCode, resultCode, data);


        // Results are routed by request code to the fragment registered under the matching tag.
        // A fragment not found under its tag (the activity was rebuilt meanwhile, and no fragment
        // state is saved) gets no result. Codes 10 and 40 to 80 reach the inspection fragment only
        // with non-null data. Codes 20, 30 and 90 are forwarded even when data is null.
        if (requestCode == SodexoConstantes.REQUEST_COMMENT && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
        // The task and filter results both go to the corrective-action fragment, which tells them
        // apart by the request code.
        if (requestCode == SodexoConstantes.REQUEST_TASK) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("CorrectiveActionFragment");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SodexoConstantes.REQUEST_FILTER) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("CorrectiveActionFragment");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SodexoConstantes.REQUEST_LINES) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ConditionAssessmentDetailsFragment");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SodexoConstantes.REQUEST_BUILDING && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SodexoConstantes.REQUEST_ROOM && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == SodexoConstantes.REQUEST_FLOOR && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == SodexoConstantes.REQUEST_ROOM_ADD && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == SodexoConstantes.REQUEST_EMPLOYEE && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("NewInspectionFragmentTag");
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }


    }

    /*
       **********CallBacks*************
    */

    @Override
    public void onInitialisationSucceeded() {
        if (waitTimer != null) {
            // Cancel and purge stop further blink ticks; setting the field to null marks that no
            // timer is running.
            waitTimer.cancel();
            waitTimer.purge();
            waitTimer = null;
        }

        loader.setVisibility(View.GONE);
        // After a successful initialisation the site list replaces whatever was shown.
        selectHome();
    }

    @Override
    public void onInitialisationFailed() {
        // Clearing the flag lets the next SDK resume re-enter the startup branch and try again.
        initialisationLaunched = false;
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer.purge();
            waitTimer = null;
        }
        loader.setVisibility(View.GONE);
        selectHome();
    }

    @Override
    public void onSynchronisationSucceeded(final boolean isSynchroSelected) {
        // May be called from the sync's thread, so all the work is posted to the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ended while paused: the loader, the blink and the navigation wait for onResume.
                if (!mIsResumed) {
                    // The runnable stores itself, so onResume later replays it with the same
                    // isSynchroSelected; a second sync end while paused replaces the first.
                    pendingSynchronisation = this;
                    return;
                }

                // The site is looked up again after the sync. For example, a selected sync of site
                // "X" reopens X only if X is still in the soup; otherwise the else branch shows
                // the site list.
                Site site = null;
                if (isSynchroSelected && siteID != null) {
                    site = SiteSoupManager.getSiteFromSoup(siteID);
                }
                if (isSynchroSelected && site != null) {
                    loader.setVisibility(View.GONE);
                    // Navigation and stopping the blink timer happen only while resumed, which
                    // the check above makes sure of.
                    if (mIsResumed) {
                        if (siteID != null) {
                            selectedSite(siteID, siteName);
                        } else {

                            selectHome();
                        }
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer.purge();
                            waitTimer = null;
                        }
                    }

                } else {
                    // Site list path, used after a full sync or when the chosen site is gone: the
                    // list shows, the loader hides, the blink stops and the progress counter
                    // resets.
                    if (mIsResumed) {

                        selectHome();

                        loader.setVisibility(View.GONE);
                        if (waitTimer != null) {
                            waitTimer.cancel();
                            waitTimer.purge();
                            waitTimer = null;
                        }
                        progressStatus = 0;

                    }
                }
            }
        });
    }

    @Override
    public void onFailed() {
        // Called on the sync's thread. As on success, the loader and the blink go and the site
        // list shows, once resumed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsResumed) {
                    // Same deferral as on success: the runnable is kept and replayed by onResume.
                    pendingSynchronisation = this;
                    return;
                }
                if (waitTimer != null) {
                    waitTimer.cancel();
                    waitTimer.purge();
                    waitTimer = null;
                }
                loader.setVisibility(View.GONE);
                selectHome();
            }
        });
    }


    @Override
    public void sendLongRequest(final String siteId, final String siteName) {
        final SyncUpManager syncUpManager = new SyncUpManager();
        this.siteID = siteId;
        this.siteName = siteName;
        progressStatus = 0;
        if (SystemUtils.isConnected()) {
            Runnable syncRunnable = new Runnable() {
                public void run() {
                    try {
                        // An IOException or JSONException from this call or from the upload is
                        // only logged, and the loader keeps its current state.
                        client.getRefreshToken();


                        // Views change only on the UI thread, so the loader and the upload icon
                        // are set through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loader.setVisibility(View.VISIBLE);
                                hideInformation();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    imageViewDowloading.setImageDrawable(getDrawable(R.drawable.upload_2));
                                }
                            }
                        });
                        // The listener maps each upload step to a fixed bar value and phase text:
                        // 5, 10, 20, 30, 55 and 75 percent, each posted through the handler.
                        syncUpManager.SyncUpToSalesforceServer(client, MainActivity.this, siteId, siteName, new IProgressBar() {

                            @Override
                            public void callBackProgress() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(5);
                                        // Only the first step makes the phase text visible; the
                                        // later steps just replace its text.
                                        textViewUpdate.setVisibility(View.VISIBLE);
                                        textViewUpdate.setText(5 + "% " + getString(R.string.update_corrective));

                                    }
                                });
                            }

                            @Override
                            public void callBackProgressFirst() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(10);
                                        textViewUpdate.setText(10 + "% " + getString(R.string.update_corrective));
                                    }
                                });
                            }

                            @Override
                            public void callBackProgressSecond() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(20);
                                        textViewUpdate.setText(20 + "% " + getString(R.string.updating_lines_assessment));
                                    }
                                });
                            }

                            @Override
                            public void callBackProgressThird() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(30);
                                        textViewUpdate.setText(30 + "% " + getString(R.string.creating_conditional_assessment));
                                    }
                                });
                            }

                            @Override
                            public void callBackProgressFourth() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(55);
                                        textViewUpdate.setText(55 + "% " + getString(R.string.creating_room));
                                    }
                                });
                            }

                            @Override
                            public void callBackProgressFifth() {
                                handler.post(new Runnable() {

                                    public void run() {
                                        progressBar.setProgress(75);
                                        textViewUpdate.setText(75 + "% " + getString(R.string.create_and_update_room));
                                    }
                                });
                            }

                            @Override
                            public void callBackProgressSixth() {

                                // The last upload step switches the screen to download mode: bar
                                // back to 0, download icon, blinking started and phase text
                                // hidden; the end-of-sync callbacks stop the blinking.
                                progressFinish = 76;
                                new Thread(new Runnable() {
                                    public void run() {
                                        handler.post(new Runnable() {
                                            public void run() {
                                                progressBar.setProgress(0);
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    imageViewDowloading.setImageDrawable(getDrawable(R.drawable.dowload));
                                                }
                                                onPictureChanging();
                                                textViewUpdate.setText(getString(R.string.receiving_all_data));
                                                textViewUpdate.setVisibility(View.GONE);
                                            }
                                        });
                                        try {
                                            // The pause runs on the helper thread after the UI
                                            // work has been posted, so it does not delay that
                                            // work.
                                            Thread.sleep(200);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }).start();
                            }
                        });
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            new Thread(syncRunnable).start();
        } else {
            // Offline: only a toast is shown; the site and progress fields have already been
            // updated.
            Toast.makeText(this, getString(R.string.connexion_internet_fail), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns true below API 23 or when the write-storage permission is held. Otherwise it starts
     * a request and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the system advises a rationale, a dialog explains it first, and the request
                // is made only from its positive button.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write Photo  permission is necessary to Synchronize!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                        }
                    });
                    // The dialog is shown through the main handler, so checkPermission can be
                    // called from any thread.
                    handler.post(new Runnable() {

                        public void run() {
                            android.support.v7.app.AlertDialog alert = alertBuilder.create();
                            alert.show();
                        }
                    });

                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
                // False is returned without waiting for the user, whichever branch above ran.
                return false;
            } else {

                return true;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // Only the first permission's result is checked; a grant sets the flag but starts
                // nothing, and the startup sequence waits for the next onResume(RestClient).
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    checkPermission = true;

                }
            }

        }

        // The registered listener gets every result, including results for other request codes.
        if (onPermissionResultListener != null) {
            onPermissionResultListener.onPermissionResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Returns the same account as getCurrentUser; both are null before the SDK resume.
     */
    public UserAccount getCurAccount() {
        return this.curAccount;
    }

    @Override
    public void sendRequestToSF(String siteId, String siteName) {
        // Hides the counters at once; sendLongRequest hides them again on the UI thread once the
        // upload starts.
        hideInformation();
        sendLongRequest(siteId, siteName);
    }

    @Override
    public void synchronise() {
        // Uses a new manager with the current client and account, so onResume(RestClient) must
        // have run; unlike the first run, no blink timer starts here.
        SynchronisationManager manager = new SynchronisationManager(this.client, this);
        manager.initialisation(this, this, this, this.curAccount, this);
        manager.synchronisation();
        progressStatus = 0;
        this.runOnUiThread(new Runnable() {
            public void run() {
                // The caller may be on any thread, so the loader is shown through runOnUiThread.
                loader.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void backToSiteList() {
        // Empties the stack first, so the new site list is the only entry.
        this.clearBackStack();
        this.selectHome();
    }

    @Override
    public void onLogoutClick() {
        android.support.v7.app.AlertDialog.Builder builder;

        builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.dialog_deconnexion_title));
        builder.setMessage(this.getString(R.string.dialog_deconnexion_message));
        String positiveText = getString(android.R.string.ok);
        String negativeText = getString(android.R.string.cancel);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        FileWriter.cleanFolder();
                        cleanPreferences();
                        SalesforceSDKManager.getInstance().logout(MainActivity.this);
                    }
                });
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public UserAccount getCurrentUser() {
        return this.curAccount;
    }


    @Override
    public void callBackProgressSite() {
        // Download step: the bar shows 10 percent, and the label shows the number of sites now in
        // the soup.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(10);
                textView.setText("10%");
                tvSite.setVisibility(View.VISIBLE);
                tvSite.setText(SiteSoupManager.getSiteFRomSoup().size() + " " + getString(R.string.sites));

            }

        });
    }

    @Override
    public void callBackProgressRoom() {
        // Counts the rooms in the soup on the main thread; a null or empty list shows 0.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(15);
                textView.setText("15%");
                int roomNumber = 0;

                List<Room> rooms = RoomSoupManager.getRoomsFromSoup();
                if (rooms != null && !rooms.isEmpty()) {
                    roomNumber = rooms.size();
                }
                tvRoom.setVisibility(View.VISIBLE);
                tvRoom.setText(roomNumber + " " + getString(R.string.rooms));
            }
        });
    }

    @Override
    public void callBackProgressRoomInspection() {
        // Same counting as for rooms, for room inspections, at 20 percent.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(20);
                textView.setText("20%");
                int inspectionNumber = 0;
                List<RoomInspection> listRomInpection = RoomInspectionSoupManager.getRoomInspectionFromSoup();
                if (listRomInpection != null && !listRomInpection.isEmpty()) {
                    inspectionNumber = listRomInpection.size();

                }

                tvRoomInspection.setVisibility(View.VISIBLE);

                tvRoomInspection.setText(inspectionNumber + " " + getString(R.string.inspections));
            }
        });
    }

    @Override
    public void callBackProgressPicture() {
        // Picture phase at 85 percent; the phase text is shown again, since the end of the upload
        // hid it.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(85);
                textView.setText("85%");
                textViewUpdate.setVisibility(View.VISIBLE);
                textViewUpdate.setText(getString(R.string.downloading_pictures));
            }
        });
    }

    @Override
    public void callBackProgressTemplate() {
        // Shows the template step at 25 percent; the label carries the percentage because no count
        // is read here.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(25);
                textView.setText("25");
                tvTemplate.setVisibility(View.VISIBLE);
                tvTemplate.setText(25 + "% " + getString(R.string.template));
            }
        });

    }

    @Override
    public void callBackProgressCorrectiveAction() {
        // Same counting, for corrective actions, at 30 percent; a null or empty list shows 0.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(30);
                textView.setText("30%");
                int correctiveActionNumber = 0;
                List<CorrectiveAction> correctiveActionList = TaskSoupManager.getTaskFromSoup();
                if (correctiveActionList != null && !correctiveActionList.isEmpty()) {
                    correctiveActionNumber = TaskSoupManager.getTaskFromSoup().size();
                }


                tvCorrectiveAction.setVisibility(View.VISIBLE);

                tvCorrectiveAction.setText(correctiveActionNumber + " " + getString(R.string.title_corrective_action));
            }
        });
    }

    @Override
    public void callBackProgressConditionAssessement() {
        // Besides counting the condition assessments at 35 percent, this step starts the
        // picture-lines download as a task on the shared thread pool, which runs alongside the
        // rest of the sync.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(35);
                textView.setText("35%");

                int conditionAssessmentNumber = 0;
                List<ConditionAssessment> conditionAssList = ConditionAssessmentSoupManager.getConditionAssessmentFromSoup();
                if (conditionAssList != null && !conditionAssList.isEmpty()) {
                    conditionAssessmentNumber = conditionAssList.size();
                }
                tvConditionAssessement.setVisibility(View.VISIBLE);
                tvConditionAssessement.setText(conditionAssessmentNumber + " " + getString(R.string.condition_assessment));


                Date date = new Date();//get the current date
                Log.e("date asyntask", date.toString() + "Start asynstask");
                // The manager gets the same REST client as the sync; the UI does not wait for it.
                final PictureLinesManager manager = new PictureLinesManager(client);

                StartAsyncTaskInParallel(manager);

            }
        });

    }

    @Override
    public void callBackProgressBuildings() {
        // Building step at 45 percent, with a fixed label and no count.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(45);
                textView.setText("45");
                tvbuildings.setVisibility(View.VISIBLE);
                tvbuildings.setText(45 + "% " + getString(R.string.buildings));

            }
        });

    }

    @Override
    public void callBackProgressFunctionnalArea() {
        // Functional-area count at 60 percent; the bar keeps whichever value was posted last, so
        // the order of the calls from the sync decides what shows.
        handler.post(new Runnable() {

            public void run() {
                progressBar.setProgress(60);
                textView.setText("60 % ");

                int functionalAreaNumber = 0;
                List<FunctionalArea> functionalAreaList = FunctionalAreaSoupManager.getFunctionalAreasFromSoup();
                if (functionalAreaList != null && !functionalAreaList.isEmpty()) {
                    functionalAreaNumber = functionalAreaList.size();

                }
                tvFunctionnalArea.setVisibility(View.VISIBLE);

                tvFunctionnalArea.setText(functionalAreaNumber + " " + getString(R.string.functional_area));
            }
        });

    }

    /**
     * INVISIBLE, not GONE, so the labels keep their layout space and the screen does not shift
     * when they reappear.
     */
    public void hideInformation() {
        tvSite.setVisibility(View.INVISIBLE);
        tvRoom.setVisibility(View.INVISIBLE);
        tvRoomInspection.setVisibility(View.INVISIBLE);
        tvPicture.setVisibility(View.INVISIBLE);
        tvTemplate.setVisibility(View.INVISIBLE);
        tvCorrectiveAction.setVisibility(View.INVISIBLE);
        tvConditionAssessement.setVisibility(View.INVISIBLE);
        tvFunctionnalArea.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void onPictureChanging() {

        // Each call starts a new timer; the end-of-sync callbacks stop only the timer stored in
        // waitTimer.
        waitTimer = new Timer();

        waitTimer.scheduleAtFixedRate(new TimerTask() { // blinks the download icon every 600 ms
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the icon change is passed to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Alternates between the download drawable and no image. The first tick,
                        // at delay 0, shows the drawable; below Lollipop the flag still toggles
                        // but the image stays the same.
                        if (colorChange == false) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageViewDowloading.setImageDrawable(getDrawable(R.drawable.dowload));
                            }
                            colorChange = true;
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageViewDowloading.setImageDrawable(null);
                            }
                            colorChange = false;
                        }

                    }
                });
            }
        }, 0, 600);

    }

    /**
     * Optional update dialog; it also gets the current site so the dialog can pass it on.
     */
    public void showUpdate(String version) {
        FragmentManager fm = getSupportFragmentManager();

        UpdateDialogFragment editNameDialog = UpdateDialogFragment.newInstance(version, siteID, siteName);
        editNameDialog.show(fm, "fragment_update_app");

    }

    @Override
    public void saveVersion(String version, String updateVersion) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(this.version, version);
        editor.putString(this.update, updateVersion);


        editor.commit();
    }

    @Override
    public boolean getSharePreferences() {
        boolean force = false;
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String test = null;

        if (sharedpreferences.contains(this.version)) {
            test = sharedpreferences.getString(this.version, "");
        }
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (test != null) {
            // Versions are compared part by part as numbers. For example, stored "1.3" is newer
            // than installed "1.2.3" and forces an update. A version with anything besides digits
            // and dots makes compareVersions throw NumberFormatException.
            if (VersionChecker.compareVersions(test, pInfo.versionName) > 0) {
                force = true;
            }

        }
        return (force);

    }

    @Override
    public void getThePopUp(ArrayList<String> siteList) {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String test = null;
        if (sharedpreferences.contains(this.version))
        {
            test = sharedpreferences.getString(this.version, "");
        }
        if (test != null) {
            showForceUpdate(test,siteList);
        }
    }

    public void showForceUpdate(String version,ArrayList<String> siteList) {
        FragmentManager fm = getSupportFragmentManager();

        ForceUpdateDialogFragment editNameDialog = ForceUpdateDialogFragment.newInstance(version,siteList);
        editNameDialog.show(fm, "fragment_force_update_app");
    }

    private void StartAsyncTaskInParallel(AsyncTask task) {
        // On API 11 and up, plain execute runs tasks one at a time; the thread-pool executor lets
        // this task run alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @Override
    public void saveMap(LinkedHashMap<String, String> inputMap) {
        SharedPreferences pSharedPref = getApplicationContext().getSharedPreferences(MyVariables, Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            // Android's JSONObject keeps insertion order, so loadMap gets the keys back in the
            // order they were saved.
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            SharedPreferences.Editor editor = pSharedPref.edit();
            editor.remove("My_map").commit();
            editor.putString("My_map", jsonString);
            editor.commit();
        }
    }

    @Override
    public LinkedHashMap<String, String> loadMap() {
        LinkedHashMap<String, String> outputMap = new LinkedHashMap<>();
        SharedPreferences pSharedPref = getApplicationContext().getSharedPreferences(MyVariables, Context.MODE_PRIVATE);
        try {
            if (pSharedPref != null) {
                String jsonString = pSharedPref.getString("My_map", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    String value = (String) jsonObject.get(key);
                    outputMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }


    /**
     * Removes both version keys, so later getSharePreferences calls return false, then clears the
     * saved map.
     */
    public void cleanPreferences() {
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.remove(this.version);
        editor.remove(this.update);
        editor.commit();

        this.clearFloorPreferences();
    }

    @Override
    public void clearFloorPreferences() {
        SharedPreferences pSharedPref = getSharedPreferences(MyVariables, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pSharedPref.edit();
        editor.remove("My_map");
        editor.commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
            v = getCurrentFocus();
            int[] w = new int[2];
            v.getLocationOnScreen(w);
            // Turns the raw screen point into the field's parent coordinates. For example, a field
            // with left 20 that is at screen x 100, touched at raw x 90, gives x = 90 + 20 - 100 =
            // 10, which is less than 20, so the touch is outside the field.
            float x = ev.getRawX() + v.getLeft() - w[0];
            float y = ev.getRawY() + v.getTop() - w[1];
            // Only the ACTION_UP of a gesture is tested, so the keyboard hides once per tap.
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight() || y < v.getTop() || y > v.getBottom())) {
                InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                input.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
        return ret;
    }


    /**
     * Empty and without a super call, so the back key neither closes the activity nor pops the
     * fragment back stack.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only one listener is held; a later registration replaces the earlier one.
     */
    public void setPermissionResult(OnPermissionResultListener onPermissionResult) {
        this.onPermissionResultListener = onPermissionResult;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Each intent delivered to this running activity is passed to the registered NFC listener,
        // if there is one.
        if (nfcReadListener != null) {
            nfcReadListener.onNFCRead(intent);
        }
    }

    private NFCReadListener nfcReadListener;

    /**
     * Registers the only receiver of new intents, replacing any earlier one.
     */
    public void setIntentResult(NFCReadListener nfcReadListener) {
        this.nfcReadListener = nfcReadListener;
    }


}
