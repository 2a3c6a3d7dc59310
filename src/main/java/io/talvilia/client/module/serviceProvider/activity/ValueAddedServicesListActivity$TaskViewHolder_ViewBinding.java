/*
 * Assigns the holder's eight view fields from its item view in the constructor and clears them
 * again in unbind. The binding keeps the holder as its target until unbind, which may run only
 * once.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class ValueAddedServicesListActivity$TaskViewHolder_ViewBinding<T extends ValueAddedServicesListActivity.TaskViewHolder> implements Unbinder {
  protected T target;

  public ValueAddedServicesListActivity$TaskViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, makes ButterKnife throw
    // with the field named in the message. The layout must therefore contain all eight views.
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.state = finder.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.customServices = finder.findRequiredViewAsType(source, R.id.custom_services, "field 'customServices'", TextView.class);
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.location_name = finder.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
    target.llAttachmentContainer = finder.findRequiredViewAsType(source, R.id.ll_attachment_container, "field 'llAttachmentContainer'", LinearLayout.class);
    target.tvFirstNote = finder.findRequiredViewAsType(source, R.id.tv_first_note, "field 'tvFirstNote'", TextView.class);
    target.tvCreatedAt = finder.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.state = null;
    target.customServices = null;
    target.title_text = null;
    target.location_name = null;
    target.llAttachmentContainer = null;
    target.tvFirstNote = null;
    target.tvCreatedAt = null;

    // Dropping the reference lets the holder be collected and marks this binding as used up.
    this.target = null;
  }
}
