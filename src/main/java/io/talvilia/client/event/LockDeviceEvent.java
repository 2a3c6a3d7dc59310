/*
 * Event carrying one lock-device status, fixed in the constructor and read back unchanged. The
 * status comes from a set of values covering scanning, opening, success and error outcomes,
 * binding results and Bluetooth power changes.
 */
package io.talvilia.client.event;

public class LockDeviceEvent {

    private EventType eventType;

    public LockDeviceEvent(EventType eventType){
        this.eventType = eventType;
    }

    public EventType getEventType(){
        return eventType;
    }

    public enum EventType {
        None,
        Scanning,
        ScanEnd,
        Opening,
        Success,
        ErrorConnect,
        ErrorNoLockPermissions,
        ErrorNoLocksDiscovered,
        ErrorBluetoothNotEnabled,
        ErrorFailedToOpen,
        Error,
        BindSuccess,
        BindError,
        BluetoothTurnedOn,
        BluetoothTurnedOff
    }
}
