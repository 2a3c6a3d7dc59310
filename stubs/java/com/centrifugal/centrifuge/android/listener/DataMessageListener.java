// Stand-in for the centrifuge-android realtime client, which no registry serves: receives the
// messages of the channels subscribed to.
package com.centrifugal.centrifuge.android.listener;

import com.centrifugal.centrifuge.android.message.DataMessage;

public interface DataMessageListener {
    void onNewDataMessage(DataMessage message);
}
