// Stand-in for the centrifuge-android realtime client, which no registry serves: told when the
// connection fails.
package com.centrifugal.centrifuge.android.listener;

public interface ConnectionListener {
    void onError(Throwable e);
}
