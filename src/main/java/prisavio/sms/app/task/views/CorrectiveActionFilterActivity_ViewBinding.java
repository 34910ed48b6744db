/*
 * Connects CorrectiveActionFilterActivity to its layout. The constructor looks up the ten spinners
 * by resource id, stores them in the activity's fields, and wires the back and apply buttons to
 * the activity's two handler methods. unbind undoes all of this, and a binding can be cleared only
 * once.
 */
package prisavio.sms.app.task.views;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class CorrectiveActionFilterActivity_ViewBinding implements Unbinder {
    private CorrectiveActionFilterActivity target;

    private View viewBackToCorrectiveAction;
    private View viewApply;

    public CorrectiveActionFilterActivity_ViewBinding(CorrectiveActionFilterActivity target) {
        // Uses the window's decor view as the root for the view lookups, so the layout must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public CorrectiveActionFilterActivity_ViewBinding(final CorrectiveActionFilterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view is not a Spinner, and the message
        // names the field. Note that sp_room_type is bound to R.id.sp_room.
        target.sp_service_line = Utils.findRequiredViewAsType(source, R.id.sp_service_line, "field 'sp_service_line'", Spinner.class);
        target.sp_building = Utils.findRequiredViewAsType(source, R.id.sp_building, "field 'sp_building'", Spinner.class);
        target.sp_floor = Utils.findRequiredViewAsType(source, R.id.sp_floor, "field 'sp_floor'", Spinner.class);
        target.sp_room_type = Utils.findRequiredViewAsType(source, R.id.sp_room, "field 'sp_room_type'", Spinner.class);
        target.sp_status = Utils.findRequiredViewAsType(source, R.id.sp_status, "field 'sp_status'", Spinner.class);
        target.sp_year = Utils.findRequiredViewAsType(source, R.id.sp_year, "field 'sp_year'", Spinner.class);
        target.sp_month = Utils.findRequiredViewAsType(source, R.id.sp_month, "field 'sp_month'", Spinner.class);
        target.sp_inspector = Utils.findRequiredViewAsType(source, R.id.sp_inspector, "field 'sp_inspector'", Spinner.class);
        target.sp_responsible_party = Utils.findRequiredViewAsType(source, R.id.sp_responsible_party, "field 'sp_responsible_party'", Spinner.class);
        target.sp_priority = Utils.findRequiredViewAsType(source, R.id.sp_priority, "field 'sp_priority'", Spinner.class);
        // The button views are kept in fields only so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.btn_backToCorrectiveAction, "method 'onBackToCorrectiveAction'");
        viewBackToCorrectiveAction = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap does
        // not call the handler twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackToCorrectiveAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onPressApply'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPressApply();
            }
        });
    }

    @Override
    public void unbind() {
        CorrectiveActionFilterActivity target = this.target;
        // A second unbind throws instead of failing silently on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sp_service_line = null;
        target.sp_building = null;
        target.sp_floor = null;
        target.sp_room_type = null;
        target.sp_status = null;
        target.sp_year = null;
        target.sp_month = null;
        target.sp_inspector = null;
        target.sp_responsible_party = null;
        target.sp_priority

                = null;

        // Clearing the listeners drops the anonymous classes that still hold the activity.
        viewBackToCorrectiveAction.setOnClickListener(null);
        viewBackToCorrectiveAction = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
    }
}
