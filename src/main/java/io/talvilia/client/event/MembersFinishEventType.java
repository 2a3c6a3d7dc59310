/*
 * Event carrying a single finish flag, fixed at construction and read by isFinish.
 */
package io.talvilia.client.event;

public class MembersFinishEventType {

    private boolean isFinish;

    public MembersFinishEventType(boolean isFinish){
        this.isFinish = isFinish;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
