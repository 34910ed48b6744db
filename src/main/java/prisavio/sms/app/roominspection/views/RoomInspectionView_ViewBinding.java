/*
 * ButterKnife binder that looks up the seven text views of RoomInspectionView by id, assigns them
 * to its package-private fields, and clears them again in unbind.
 */
package prisavio.sms.app.roominspection.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class RoomInspectionView_ViewBinding implements Unbinder {
  private RoomInspectionView target;

  public RoomInspectionView_ViewBinding(RoomInspectionView target) {
    // The view is both target and source, so ids are searched among its own inflated children.
    this(target, target);
  }

  public RoomInspectionView_ViewBinding(RoomInspectionView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the layout or has another type.
    target.tvRoomInspection = Utils.findRequiredViewAsType(source, R.id.tv_InspectionRoom, "field 'tvRoomInspection'", TextView.class);
    target.tvTemplateName = Utils.findRequiredViewAsType(source, R.id.tv_templateName, "field 'tvTemplateName'", TextView.class);
    target.tvDateInspection = Utils.findRequiredViewAsType(source, R.id.tv_dateInspection, "field 'tvDateInspection'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_roomName, "field 'tvRoomName'", TextView.class);
    target.tvAssetInspection = Utils.findRequiredViewAsType(source, R.id.tv_assetInspection, "field 'tvAssetInspection'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomInspectionView target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomInspection = null;
    target.tvTemplateName = null;
    target.tvDateInspection = null;
    target.tvBuilding = null;
    target.tvFloor = null;
    target.tvRoomName = null;
    target.tvAssetInspection = null;
  }
}
