/*
 * Fills the five view fields of a list item's holder from the item's views, and clears them again
 * on unbind. Each binding object serves one holder and can be unbound once.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class MeetingListActivity$ChooseSpacesViewHolder_ViewBinding<T extends MeetingListActivity.ChooseSpacesViewHolder> implements Unbinder {
  protected T target;

  public MeetingListActivity$ChooseSpacesViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups, and the quoted field name labels the failure when an id cannot
    // be found.
    target.spacesName = finder.findRequiredViewAsType(source, R.id.spaces_name, "field 'spacesName'", TextView.class);
    target.spacesAddress = finder.findRequiredViewAsType(source, R.id.spaces_address, "field 'spacesAddress'", TextView.class);
    target.listingPrice = finder.findRequiredViewAsType(source, R.id.listing_price, "field 'listingPrice'", TextView.class);
    target.ivSpacesBg = finder.findRequiredViewAsType(source, R.id.iv_spaces_bg, "field 'ivSpacesBg'", ImageView.class);
    target.rl_location = finder.findRequiredViewAsType(source, R.id.rl_location, "field 'rl_location'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spacesName = null;
    target.spacesAddress = null;
    target.listingPrice = null;
    target.ivSpacesBg = null;
    target.rl_location = null;

    // Clearing the reference marks this binding as used up, and it no longer holds the holder.
    this.target = null;
  }
}
