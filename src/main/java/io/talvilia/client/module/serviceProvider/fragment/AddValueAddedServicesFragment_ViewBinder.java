/*
 * Answers each bind request with a new AddValueAddedServicesFragment_ViewBinding; its constructor
 * does the lookups and its unbind releases them.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The fragment's views are bound by AddValueAddedServicesFragment_ViewBinding, beside it.
 */
public final class AddValueAddedServicesFragment_ViewBinder implements ViewBinder<AddValueAddedServicesFragment> {
  @Override public Unbinder bind(Finder finder, AddValueAddedServicesFragment target, Object source) {
    return new AddValueAddedServicesFragment_ViewBinding<>(target, finder, source);
  }
}
