package io.talvilia.client.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class ImageListFragment_ViewBinder implements ViewBinder<ImageListFragment> {
  @Override public Unbinder bind(Finder finder, ImageListFragment target, Object source) {
    return new ImageListFragment_ViewBinding<>(target, finder, source);
  }
}
