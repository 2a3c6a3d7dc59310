/*
 * Forwards Bluetooth adapter state broadcasts to the default EventBus as ON or OFF
 * BlueToothEvents. Any other action, and the turning-on or turning-off states, post nothing.
 */
package io.talvilia.client.recevier;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.talvilia.client.event.BlueToothEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the system's Bluetooth on/off broadcasts into BlueToothEvents for the screens.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A missing extra reads as ERROR, which matches neither branch below.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            EventBus.getDefault().post(new BlueToothEvent(BlueToothEvent.BlueEventType.ON));
        } else if (state == BluetoothAdapter.STATE_OFF) {
            EventBus.getDefault().post(new BlueToothEvent(BlueToothEvent.BlueEventType.OFF));
        }
    }
}
