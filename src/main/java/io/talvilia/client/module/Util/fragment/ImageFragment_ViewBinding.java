/*
 * Sets the fragment's img field from source and clears it again on unbind.
 */
package io.talvilia.client.module.Util.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  public ImageFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if R.id.img is missing or is not an ImageView, naming field 'img' in the message.
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    this.target = null;
  }
}
