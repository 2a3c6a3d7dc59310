/*
 * Fills a record row holder's time, icon and name views from the row view, and clears them again
 * on unbind.
 */
package io.talvilia.client.module.lock.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class OpenDoorRecordActivity$OpenDoorRecordAdapter$ViewHolder_ViewBinding<T extends OpenDoorRecordActivity.OpenDoorRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public OpenDoorRecordActivity$OpenDoorRecordAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the row has no view of that id or the view has another type, so a row
    // layout must hold all three.
    target.odr_time = finder.findRequiredViewAsType(source, R.id.odr_time, "field 'odr_time'", TextView.class);
    target.odr_img = finder.findRequiredViewAsType(source, R.id.odr_img, "field 'odr_img'", ImageView.class);
    target.odr_name = finder.findRequiredViewAsType(source, R.id.odr_name, "field 'odr_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.odr_time = null;
    target.odr_img = null;
    target.odr_name = null;

    // Dropping the holder makes a second unbind call throw.
    this.target = null;
  }
}
