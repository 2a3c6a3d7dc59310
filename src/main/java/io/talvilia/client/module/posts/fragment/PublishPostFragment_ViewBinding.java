/*
 * Connects PublishPostFragment to its layout with ButterKnife. The constructor looks up each
 * annotated view in the source, stores it in the fragment's field, and routes clicks on cancel and
 * apply_button to onViewClicked. unbind reverses this by nulling the fields and removing both
 * click listeners, and it may be called only once per binding.
 */
package io.talvilia.client.module.posts.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.CustomFrameLayout;
import io.talvilia.client.view.NoScrollGridView;

public class PublishPostFragment_ViewBinding<T extends PublishPostFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View applyButtonView;

  /**
   * Each required lookup fails with an error naming the given field or method when the view is
   * absent or, for typed lookups, of another type.
   */
  public PublishPostFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.releaseTitle = finder.findRequiredViewAsType(source, R.id.release_title, "field 'releaseTitle'", TextView.class);
    target.imgList = finder.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", NoScrollGridView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.frame = finder.findRequiredViewAsType(source, R.id.frame, "field 'frame'", CustomFrameLayout.class);
    target.rl = finder.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.emoticon_picker = finder.findRequiredViewAsType(source, R.id.emoticon_picker, "field 'emoticon_picker'", LinearLayout.class);
    target.emotion = finder.findRequiredViewAsType(source, R.id.emotion, "field 'emotion'", ImageView.class);
    target.emotion1 = finder.findRequiredViewAsType(source, R.id.emotion1, "field 'emotion1'", ImageView.class);
    // Both buttons call the same onViewClicked, which tells them apart by view id; the views are
    // kept so unbind can detach their listeners.
    view = finder.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.apply_button, "method 'onViewClicked'");
    applyButtonView = view;
    view.setOnClickListener(new ApplyClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.releaseTitle = null;
    target.imgList = null;
    target.content = null;
    target.frame = null;
    target.rl = null;
    target.emoticon_picker = null;
    target.emotion = null;
    target.emotion1 = null;

    // Removing the listeners drops the views' references to the fragment held through the listener
    // objects.
    cancelView.setOnClickListener(null);
    cancelView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;

    this.target = null;
  }

  /**
   * Sends clicks on cancel to onViewClicked. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class CancelClickListener extends DebouncingOnClickListener {
    final PublishPostFragment_ViewBinding binding;
    final PublishPostFragment target;

    CancelClickListener(PublishPostFragment_ViewBinding binding, PublishPostFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onViewClicked(p0);
    }
  }

  /**
   * Sends clicks on apply_button to onViewClicked. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class ApplyClickListener extends DebouncingOnClickListener {
    final PublishPostFragment_ViewBinding binding;
    final PublishPostFragment target;

    ApplyClickListener(PublishPostFragment_ViewBinding binding, PublishPostFragment target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onViewClicked(p0);
    }
  }
}
