/*
 * Butter Knife binder for PersonalCenterPostsListActivity; bind hands the target, finder and
 * source to a new PersonalCenterPostsListActivity_ViewBinding and returns that object.
 */
package io.talvilia.client.module.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCenterPostsListActivity_ViewBinder implements ViewBinder<PersonalCenterPostsListActivity> {
  @Override public Unbinder bind(Finder finder, PersonalCenterPostsListActivity target, Object source) {
    return new PersonalCenterPostsListActivity_ViewBinding<>(target, finder, source);
  }
}
