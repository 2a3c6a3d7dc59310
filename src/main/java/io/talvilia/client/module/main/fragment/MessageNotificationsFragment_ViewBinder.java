package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class MessageNotificationsFragment_ViewBinder implements ViewBinder<MessageNotificationsFragment> {
  @Override public Unbinder bind(Finder finder, MessageNotificationsFragment target, Object source) {
    return new MessageNotificationsFragment_ViewBinding<>(target, finder, source);
  }
}
