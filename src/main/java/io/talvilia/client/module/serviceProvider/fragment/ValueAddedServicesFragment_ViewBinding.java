/*
 * Assigns nine of the fragment's views, found by id in the source, to the target's fields, with no
 * click handlers. unbind nulls the same fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class ValueAddedServicesFragment_ViewBinding<T extends ValueAddedServicesFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout lacking any of these ids makes construction throw before
   * the remaining fields are set, leaving earlier ones assigned.
   */
  public ValueAddedServicesFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.state = finder.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.tv_first_note = finder.findRequiredViewAsType(source, R.id.tv_first_note, "field 'tv_first_note'", TextView.class);
    target.tv_created_at = finder.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tv_created_at'", TextView.class);
    // The title_details field is bound to the title_text_details id; the field name and the id
    // differ here.
    target.title_details = finder.findRequiredViewAsType(source, R.id.title_text_details, "field 'title_details'", TextView.class);
    target.llAttachmentContainer = finder.findRequiredViewAsType(source, R.id.ll_attachment_container, "field 'llAttachmentContainer'", LinearLayout.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.list_details = finder.findRequiredViewAsType(source, R.id.list_details, "field 'list_details'", ListView.class);
    target.customServices = finder.findRequiredViewAsType(source, R.id.custom_services, "field 'customServices'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled last, so this check is what allows unbind to run only once per binding
    // instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.state = null;
    target.tv_first_note = null;
    target.tv_created_at = null;
    target.title_details = null;
    target.llAttachmentContainer = null;
    target.image = null;
    target.list_details = null;
    target.customServices = null;

    this.target = null;
  }
}
