/*
 * Event carrying a string type tag and a finish flag. Each constructor sets only some of them, so
 * an unset flag defaults to false and an unset tag to null. Only the tag can change later.
 */
package io.talvilia.client.event;

public class FinishAnyEventType {

    private String eventType;
    private boolean isFinish;

    public FinishAnyEventType(String eventType){
        this.eventType = eventType;
    }

    public FinishAnyEventType(boolean isFinish, String eventType){
        this.eventType = eventType;
        this.isFinish = isFinish;
    }

    public FinishAnyEventType(boolean isFinish){
        this.isFinish = isFinish;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
