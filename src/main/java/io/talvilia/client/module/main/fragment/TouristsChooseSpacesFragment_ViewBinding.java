/*
 * Fills the fragment's view fields from the layout when constructed and nulls them again on
 * unbind. It sets no listeners, so unbind only has fields to clear. The fields are the recommended
 * and brand lists, the business circle grid, their containers, a no-data panel and a layout named
 * linearLayout.
 */
package io.talvilia.client.module.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import io.talvilia.client.view.NoScrollGridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

/**
 * Holds the target until unbind; a null target marks the binding as already released.
 */
public class TouristsChooseSpacesFragment_ViewBinding<T extends TouristsChooseSpacesFragment> implements Unbinder {
  protected T target;

  public TouristsChooseSpacesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given class, naming the
    // field in the message, so the layout and these types must stay in step.
    target.recommendedListView = finder.findRequiredViewAsType(source, R.id.recommendedListView, "field 'recommendedListView'", RecyclerView.class);
    target.llRecommended = finder.findRequiredViewAsType(source, R.id.llRecommended, "field 'llRecommended'", LinearLayout.class);
    target.brandListView = finder.findRequiredViewAsType(source, R.id.brandListView, "field 'brandListView'", RecyclerView.class);
    target.llBrand = finder.findRequiredViewAsType(source, R.id.llBrand, "field 'llBrand'", LinearLayout.class);
    target.businessCircle = finder.findRequiredViewAsType(source, R.id.businessCircle, "field 'businessCircle'", NoScrollGridView.class);
    target.llBusinessCircle = finder.findRequiredViewAsType(source, R.id.llBusinessCircle, "field 'llBusinessCircle'", LinearLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rlNoData, "field 'rlNoData'", RelativeLayout.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendedListView = null;
    target.llRecommended = null;
    target.brandListView = null;
    target.llBrand = null;
    target.businessCircle = null;
    target.llBusinessCircle = null;
    target.rlNoData = null;
    target.linearLayout = null;

    this.target = null;
  }
}
