package io.talvilia.client.module.posts.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a view holder. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class NormalPostsAdapter$PostViewHolder_ViewBinder implements ViewBinder<NormalPostsAdapter.PostViewHolder> {
  @Override public Unbinder bind(Finder finder, NormalPostsAdapter.PostViewHolder target, Object source) {
    return new NormalPostsAdapter$PostViewHolder_ViewBinding<>(target, finder, source);
  }
}
