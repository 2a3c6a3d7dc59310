/*
 * Butter Knife binder for OpenDoorRecordActivity; each bind call returns a separate binding.
 */
package io.talvilia.client.module.lock.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorRecordActivity_ViewBinder implements ViewBinder<OpenDoorRecordActivity> {
  @Override public Unbinder bind(Finder finder, OpenDoorRecordActivity target, Object source) {
    // The binding reads views through finder from source and undoes this on unbind.
    return new OpenDoorRecordActivity_ViewBinding<>(target, finder, source);
  }
}
