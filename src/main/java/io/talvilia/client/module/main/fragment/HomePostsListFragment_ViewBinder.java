package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class HomePostsListFragment_ViewBinder implements ViewBinder<HomePostsListFragment> {
  @Override public Unbinder bind(Finder finder, HomePostsListFragment target, Object source) {
    return new HomePostsListFragment_ViewBinding<>(target, finder, source);
  }
}
