/*
 * Connects the add-value-added-services fragment to its layout. The constructor finds the toolbar,
 * subject field, photo button, image container and location text by id and assigns them to the
 * target. It then attaches debouncing listeners that call pickPhoto with the clicked view and
 * onClick with no argument. unbind clears those fields, detaches both listeners and forgets the
 * target; a second call throws IllegalStateException.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class AddValueAddedServicesFragment_ViewBinding<T extends AddValueAddedServicesFragment> implements Unbinder {
  protected T target;

  private View ibPickPhotoView;

  private View llLocationNameView;

  public AddValueAddedServicesFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.etSubject = finder.findRequiredViewAsType(source, R.id.et_subject, "field 'etSubject'", EditText.class);
    View view;
    // The photo button is both a field and a click source. It is found once and then cast, and the
    // raw view is kept for unbind.
    view = finder.findRequiredView(source, R.id.ib_pick_photo, "field 'ibPickPhoto' and method 'pickPhoto'");
    target.ibPickPhoto = finder.castView(view, R.id.ib_pick_photo, "field 'ibPickPhoto'", ImageButton.class);
    ibPickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto(p0);
      }
    });
    target.llImageContainer = finder.findRequiredViewAsType(source, R.id.ll_image_container, "field 'llImageContainer'", LinearLayout.class);
    target.tvLocationName = finder.findRequiredViewAsType(source, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    // The location row is only clicked and never stored on the target, so only this binding holds
    // a reference to it.
    view = finder.findRequiredView(source, R.id.ll_location_name, "method 'onClick'");
    llLocationNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.etSubject = null;
    target.ibPickPhoto = null;
    target.llImageContainer = null;
    target.tvLocationName = null;

    ibPickPhotoView.setOnClickListener(null);
    ibPickPhotoView = null;
    llLocationNameView.setOnClickListener(null);
    llLocationNameView = null;

    this.target = null;
  }
}
