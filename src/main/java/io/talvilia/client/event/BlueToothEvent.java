package io.talvilia.client.event;

/**
 * Carries a Bluetooth on/off change; the no-arg constructor leaves the type null until it is set.
 */
public class BlueToothEvent {

    private BlueEventType eventType;

    public BlueToothEvent(){}

    public BlueToothEvent(BlueEventType bluetoothEvent) {
        this.eventType = bluetoothEvent;
    }

    public BlueEventType getEventType() {
        return eventType;
    }

    /**
     * Callers compare its ordinal with BluetoothState's, which lists the same states in order.
     */
    public BlueEventType getState() {
        return eventType;
    }

    public void setEventType(BlueEventType type) {
        eventType = type;
    }

    public enum BlueEventType {
        ON, OFF
    }

    public enum BluetoothState {
        ON, OFF
    }
}
