package io.talvilia.client.module.posts.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class PublishPostFragment_ViewBinder implements ViewBinder<PublishPostFragment> {
  @Override public Unbinder bind(Finder finder, PublishPostFragment target, Object source) {
    return new PublishPostFragment_ViewBinding<>(target, finder, source);
  }
}
