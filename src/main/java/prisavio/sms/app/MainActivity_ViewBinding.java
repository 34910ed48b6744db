/*
 * Binds MainActivity's view fields to views looked up by ID under a root view, casting each to
 * TextView or ImageView, and nulls them again on unbind. The one-argument constructor supplies the
 * window's decor view as that root. unbind works only once per binding, since a second call finds
 * target null and throws.
 */
package prisavio.sms.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the top of the window's hierarchy, so every ID in the activity layout can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the ID is absent or the view has the wrong type, and the
    // quoted field name goes into that error message.
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'tvSite'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvRoomInspection = Utils.findRequiredViewAsType(source, R.id.tv_roomInspection, "field 'tvRoomInspection'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_Picture, "field 'tvPicture'", TextView.class);
    target.tvTemplate = Utils.findRequiredViewAsType(source, R.id.tv_Template, "field 'tvTemplate'", TextView.class);
    target.tvCorrectiveAction = Utils.findRequiredViewAsType(source, R.id.tv_CorrectiveAction, "field 'tvCorrectiveAction'", TextView.class);
    target.tvConditionAssessement = Utils.findRequiredViewAsType(source, R.id.tv_conditionAssessement, "field 'tvConditionAssessement'", TextView.class);
    target.tvbuildings = Utils.findRequiredViewAsType(source, R.id.tv_buildings, "field 'tvbuildings'", TextView.class);
    target.tvFunctionnalArea = Utils.findRequiredViewAsType(source, R.id.tv_functionnalArea, "field 'tvFunctionnalArea'", TextView.class);
    target.imageViewDowloading = Utils.findRequiredViewAsType(source, R.id.imageView_downloading, "field 'imageViewDowloading'", ImageView.class);
    target.textViewUpdate = Utils.findRequiredViewAsType(source, R.id.textViewUpdate, "field 'textViewUpdate'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the guard above.
    this.target = null;

    // Dropping each reference stops the activity object from keeping its views alive after
    // unbinding.
    target.tvSite = null;
    target.tvRoom = null;
    target.tvRoomInspection = null;
    target.tvPicture = null;
    target.tvTemplate = null;
    target.tvCorrectiveAction = null;
    target.tvConditionAssessement = null;
    target.tvbuildings = null;
    target.tvFunctionnalArea = null;
    target.imageViewDowloading = null;
    target.textViewUpdate = null;
  }
}
