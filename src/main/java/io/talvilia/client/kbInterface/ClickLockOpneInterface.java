/*
 * Callback that passes the LocksModel whose open action was tapped.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.model.LocksModel;

/**
 * 点击开锁的事件
 */

public interface ClickLockOpneInterface {
    void onItemClickOpen(LocksModel locksModel);
}
