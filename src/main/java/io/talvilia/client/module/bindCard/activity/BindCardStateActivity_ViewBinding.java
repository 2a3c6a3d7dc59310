/*
 * Binds the activity's toolbar, its Lottie scanning animation and its seconds text from source,
 * and sets all three back to null on unbind.
 */
package io.talvilia.client.module.bindCard.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class BindCardStateActivity_ViewBinding<T extends BindCardStateActivity> implements Unbinder {
  protected T target;

  public BindCardStateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    // The view must be a LottieAnimationView; a missing view or one of another type throws and
    // leaves txSeconds unset.
    target.corrugatedScanning = finder.findRequiredViewAsType(source, R.id.corrugated_scanning, "field 'corrugatedScanning'", LottieAnimationView.class);
    target.txSeconds = finder.findRequiredViewAsType(source, R.id.tx_seconds, "field 'txSeconds'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the last step of the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.corrugatedScanning = null;
    target.txSeconds = null;

    // Cleared after the fields so that the null check above guards any later call.
    this.target = null;
  }
}
