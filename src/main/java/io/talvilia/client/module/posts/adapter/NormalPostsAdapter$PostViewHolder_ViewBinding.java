package io.talvilia.client.module.posts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.airbnb.lottie.LottieAnimationView;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.roundimage.PileLayout;

public class NormalPostsAdapter$PostViewHolder_ViewBinding<T extends NormalPostsAdapter.PostViewHolder> implements Unbinder {
  protected T target;

  private View viewMoreComments;

  public NormalPostsAdapter$PostViewHolder_ViewBinding(final T target, c_2 finder, Object source) {
    this.target = target;

    target.userName = finder.a(source, R.id.user_name, "field 'userName'", TextView.class);
    target.companyName = finder.a(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.date = finder.a(source, R.id.date, "field 'date'", TextView.class);
    target.content = finder.a(source, R.id.content, "field 'content'", TextView.class);
    target.imgList = finder.a(source, R.id.img_list, "field 'imgList'", NoScrollGridView.class);
    target.img = finder.a(source, R.id.img, "field 'img'", ImageView.class);
    target.userIcon = finder.a(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.votes = finder.a(source, R.id.votes, "field 'votes'", ImageView.class);
    target.votesAutomatic = finder.a(source, R.id.votes_automatic, "field 'votesAutomatic'", LottieAnimationView.class);
    target.comments = finder.a(source, R.id.comments, "field 'comments'", ImageView.class);
    target.more = finder.a(source, R.id.more, "field 'more'", ImageView.class);
    target.votesNumber = finder.a(source, R.id.votes_number, "field 'votesNumber'", TextView.class);
    target.pileLayout = finder.a(source, R.id.pile_layout, "field 'pileLayout'", PileLayout.class);
    target.commentsList = finder.a(source, R.id.comments_list, "field 'commentsList'", ListView.class);
    // more_comments has both a field and an @OnClick method. Its view is kept so unbind can detach
    // the listener.
    View view = finder.a(source, R.id.more_comments, "field 'moreComments' and method 'onMoreClick'");
    target.moreComments = finder.a(view, R.id.more_comments, "field 'moreComments'", TextView.class);
    viewMoreComments = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onMoreClick();
      }
    });
    target.linearLayout = finder.a(source, R.id.linear_layout, "field 'linearLayout'", RelativeLayout.class);
    target.relative1 = finder.a(source, R.id.relative1, "field 'relative1'", RelativeLayout.class);
    target.llPileLayout = finder.a(source, R.id.ll_pile_layout, "field 'llPileLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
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

    // Drops the click listener so the view no longer holds this binding or its holder.
    viewMoreComments.setOnClickListener(null);
    viewMoreComments = null;

    this.target = null;
  }
}
