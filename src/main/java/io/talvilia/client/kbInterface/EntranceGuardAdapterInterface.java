/*
 * Callback an adapter uses to hand a tapped LocksModel item to its host.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.model.LocksModel;

public interface EntranceGuardAdapterInterface {
    void adapterOnItemClick(LocksModel locksModel);
}
