package prisavio.sms.app.synchronisation;

import android.content.Context;

import com.salesforce.androidsdk.accounts.UserAccount;

import prisavio.sms.app.callbacks.OnInitialisationComplete;
import prisavio.sms.app.callbacks.OnSynchronisationComplete;

/**
 * Manage the launch of the synchronisation processEvent
 */
interface ISynchronisationManager {

    /**
     * Initialise SDK synchronisation objects
     *
     * @param ctx
     * @param onInitialisationComplete       {@link OnInitialisationComplete} interface for update UI after processEvent
     * @param onSynchronisationComplete      {@link OnSynchronisationComplete} interface for update UI after processEvent
     * @param account                        {@link UserAccount} information of the current user
     * @param iProgressBarActivityInterface  {@link IProgressBarActivity} interface for update PPrgressBar
     */
    void initialisation(Context ctx, OnInitialisationComplete onInitialisationComplete,
                        OnSynchronisationComplete onSynchronisationComplete, UserAccount account, IProgressBarActivity iProgressBarActivityInterface);

    /**
     * These take no arguments, so the context, account, callbacks and progress interface they use
     * come only through initialisation.
     */
    void synchronisation();

    void initialisationSynchronisation();



}
