/*
 * Event carrying a refresh flag and a finish flag, both false unless passed to the two-argument
 * constructor. shouldRefresh and shouldFinish return the same values as isRefresh and isFinish.
 */
package io.talvilia.client.event;

public class RefreshEvent {

    private boolean isRefresh = false;
    private boolean isFinish = false;

    public RefreshEvent() {

    }

    public RefreshEvent(boolean isRefresh, boolean isFinish) {
        this.isRefresh = isRefresh;
        this.isFinish = isFinish;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean shouldRefresh() {
        return isRefresh;
    }

    public boolean shouldFinish() {
        return isFinish;
    }
}
