/*
 * Connects a NewInspectionFragment to the views in its inflated layout and routes five button
 * clicks to fragment methods. The constructor looks up each required view by id, casts it to the
 * declared widget type and stores it in the fragment's field. For each clickable view it attaches
 * a listener and also keeps the view here, because unbind needs it again to detach that listener.
 * unbind may run once after construction; a second call throws.
 */
package prisavio.sms.app.roominspection.views;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

/**
 * Implementing ButterKnife's Unbinder lets the fragment release every reference set here with one
 * unbind call.
 */
public class NewInspectionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and later checks that null to
     * reject a repeated call.
     */
    private NewInspectionFragment target;

    /**
     * These five views are held only so unbind can remove their click listeners; the fragment's
     * own fields are cleared separately.
     */
    private View btnBackView;
    private View btnSaveDraftView;
    private View btnSubmitView;
    private View btnCancelView;
    private View btnAddRoomView;

    public NewInspectionFragment_ViewBinding(final NewInspectionFragment target, View source) {
        this.target = target;

        // The single local is reused for every lookup, so each listener must be attached before
        // the next findRequiredView overwrites it.
        View view;
        // The description string names the field, and sometimes the method, so that a missing id
        // or a wrong widget type in the layout fails with a message pointing at what was expected.
        view = Utils.findRequiredView(source, R.id.rvInspectionQuestion, "field 'rvInspectionQuestion'");
        target.rvInspectionQuestion = Utils.castView(view, R.id.rvInspectionQuestion, "field 'rvInspectionQuestion'", RecyclerView.class);
        // The field and id names do not match here (spRoom on tv_room, bound as a TextView), so
        // renaming either side means editing this line and its cast.
        view = Utils.findRequiredView(source, R.id.tv_room, "field 'spRoom'");
        target.spRoom = Utils.castView(view, R.id.tv_room, "field 'spRoom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_floor, "field 'spFloor'");
        target.spFloor = Utils.castView(view, R.id.tv_floor, "field 'spFloor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_building, "field 'spBuilding'");
        target.spBuilding = Utils.castView(view, R.id.tv_building, "field 'spBuilding'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_template, "field 'tvTempalte'");
        target.tvTempalte = Utils.castView(view, R.id.tv_template, "field 'tvTempalte'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_Services, "field 'tvServices'");
        target.tvServices = Utils.castView(view, R.id.tv_Services, "field 'tvServices'", TextView.class);
        // This one view both fills a field and receives a click handler, which is why the
        // description mentions the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnSaveBack' and method 'onBackClick'");
        target.btnSaveBack = Utils.castView(view, R.id.btn_back, "field 'btnSaveBack'", Button.class);
        btnBackView = view;
        // DebouncingOnClickListener drops a click that arrives immediately after another one
        // before forwarding to doClick, so rapid double taps run the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The call goes through the constructor's final parameter, not this.target, so it
                // still works inside the anonymous class; unbind removes the listener after
                // clearing this.target.
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submittedMessageAlert, "field 'tvSubmittedMessage'");
        target.tvSubmittedMessage = Utils.castView(view, R.id.tv_submittedMessageAlert, "field 'tvSubmittedMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_saveDraft, "field 'btnSaveDraft' and method 'onSaveDraft'");
        target.btnSaveDraft = Utils.castView(view, R.id.btn_saveDraft, "field 'btnSaveDraft'", Button.class);
        btnSaveDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveDraft();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'OnCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCancelClick();
            }
        });
        // Bound as a field only, with no listener, so unbind has nothing to detach for it.
        view = Utils.findRequiredView(source, R.id.btn_employee, "field 'btnEmployee'");
        target.btnEmployee = Utils.castView(view, R.id.btn_employee, "field 'btnEmployee'", Button.class);
        view = Utils.findRequiredView(source, R.id.cbx_agreedClient, "field 'cbxAagreedClient'");
        target.cbxAagreedClient = Utils.castView(view, R.id.cbx_agreedClient, "field 'cbxAagreedClient'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_InspectionText, "field 'tvInspectionText'");
        target.tvInspectionText = Utils.castView(view, R.id.tv_InspectionText, "field 'tvInspectionText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_guidelines_value, "field 'tv_guidelines_value'");
        target.tv_guidelines_value = Utils.castView(view, R.id.tv_guidelines_value, "field 'tv_guidelines_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_addRoom, "field 'btnAddRoom' and method 'showEditDialog'");
        // The layout's view must really be a FloatingActionButton, or castView fails during
        // binding.
        target.btnAddRoom = Utils.castView(view, R.id.btn_addRoom, "field 'btnAddRoom'", FloatingActionButton.class);
        btnAddRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showEditDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_clientName, "field 'et_clientName'");
        target.et_clientName = Utils.castView(view, R.id.et_clientName, "field 'et_clientName'", EditText.class);
        // The TextInputLayout wrapper is bound separately from the EditText above it.
        view = Utils.findRequiredView(source, R.id.input_agreedClientName, "field 'textInputLayout'");
        target.textInputLayout = Utils.castView(view, R.id.input_agreedClientName, "field 'textInputLayout'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then nulled before any clearing, so a second unbind
        // finds null and throws instead of touching released views.
        NewInspectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field keeps the fragment from holding views after its layout is torn down;
        // any fragment code that reads these fields after unbind gets null.
        target.rvInspectionQuestion = null;
        target.spRoom = null;
        target.spFloor = null;
        target.spBuilding = null;
        target.tvTempalte = null;
        target.tvServices = null;
        target.btnSaveBack = null;
        target.tvSubmittedMessage = null;
        target.btnSaveDraft = null;
        target.btnSubmit = null;
        target.btnCancel = null;
        target.btnEmployee = null;
        target.cbxAagreedClient = null;
        target.tvInspectionText = null;
        target.tv_guidelines_value = null;
        target.btnAddRoom = null;
        target.et_clientName = null;
        target.textInputLayout = null;

        // Removing the listener releases the anonymous handler, which holds the fragment, before
        // the stored view reference is dropped.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnSaveDraftView.setOnClickListener(null);
        btnSaveDraftView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnAddRoomView.setOnClickListener(null);
        btnAddRoomView = null;
    }
}
