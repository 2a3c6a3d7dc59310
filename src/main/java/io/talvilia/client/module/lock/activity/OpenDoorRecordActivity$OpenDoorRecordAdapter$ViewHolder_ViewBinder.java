/*
 * Gives ButterKnife a factory for the record list's row holder: each bind call returns a new
 * ViewBinding that fills the holder's three views.
 */
package io.talvilia.client.module.lock.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OpenDoorRecordActivity$OpenDoorRecordAdapter$ViewHolder_ViewBinder implements ViewBinder<OpenDoorRecordActivity.OpenDoorRecordAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, OpenDoorRecordActivity.OpenDoorRecordAdapter.ViewHolder target, Object source) {
    return new OpenDoorRecordActivity$OpenDoorRecordAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
