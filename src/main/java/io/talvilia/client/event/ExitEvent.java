/*
 * Event carrying one exit flag, set at construction and read by isExit.
 */
package io.talvilia.client.event;

public class ExitEvent {

    private boolean isFinish;

    public ExitEvent(boolean isFinish){
        this.isFinish = isFinish;
    }

    public boolean isExit() {
        return isFinish;
    }
}
