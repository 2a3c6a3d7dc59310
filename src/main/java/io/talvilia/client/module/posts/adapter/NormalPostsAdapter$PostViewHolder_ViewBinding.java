/*
 * Binds the views of one post item to the fields of a PostViewHolder and sends taps on the
 * more-comments view to the holder's onMoreClick. The constructor looks up each view by its
 * resource id through the Finder and stores it on the target. unbind later clears the same fields
 * and removes that click listener. The constructor must run first, and unbind may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package io.talvilia.client.module.posts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.roundimage.PileLayout;

public class NormalPostsAdapter$PostViewHolder_ViewBinding<T extends NormalPostsAdapter.PostViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the exact view that got the click listener, so unbind can detach that listener.
   */
  private View viewMoreComments;

  public NormalPostsAdapter$PostViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view, and the description
    // string names the field in that error.
    target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.companyName = finder.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imgList = finder.findRequiredViewAsType(source, R.id.img_list, "field 'imgList'", NoScrollGridView.class);
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.votes = finder.findRequiredViewAsType(source, R.id.votes, "field 'votes'", ImageView.class);
    target.votesAutomatic = finder.findRequiredViewAsType(source, R.id.votes_automatic, "field 'votesAutomatic'", LottieAnimationView.class);
    target.comments = finder.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ImageView.class);
    target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.votesNumber = finder.findRequiredViewAsType(source, R.id.votes_number, "field 'votesNumber'", TextView.class);
    target.pileLayout = finder.findRequiredViewAsType(source, R.id.pile_layout, "field 'pileLayout'", PileLayout.class);
    target.commentsList = finder.findRequiredViewAsType(source, R.id.comments_list, "field 'commentsList'", ListView.class);
    // The more_comments view serves both a field and a click method, so it is first found as a
    // plain View and then cast for the field.
    View view = finder.findRequiredView(source, R.id.more_comments, "field 'moreComments' and method 'onMoreClick'");
    target.moreComments = finder.castView(view, R.id.more_comments, "field 'moreComments'", TextView.class);
    viewMoreComments = view;
    // The listener captures the final target, so a tap calls onMoreClick on the same holder, which
    // opens the details for whatever post that holder shows at the time.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onMoreClick();
      }
    });
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", RelativeLayout.class);
    target.relative1 = finder.findRequiredViewAsType(source, R.id.relative1, "field 'relative1'", RelativeLayout.class);
    target.llPileLayout = finder.findRequiredViewAsType(source, R.id.ll_pile_layout, "field 'llPileLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after all references were dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userName = null;
    target.companyName = null;
    target.date = null;
    target.content = null;
    target.imgList = null;
    target.img = null;
    target.userIcon = null;
    target.votes = null;
    target.votesAutomatic = null;
    target.comments = null;
    target.more = null;
    target.votesNumber = null;
    target.pileLayout = null;
    target.commentsList = null;
    target.moreComments = null;
    target.linearLayout = null;
    target.relative1 = null;
    target.llPileLayout = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous class that refers to the target.
    viewMoreComments.setOnClickListener(null);
    viewMoreComments = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
