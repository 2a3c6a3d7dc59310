package io.talvilia.client.event;

/**
 * Posted when the user, space or location has changed (sign-in, space chosen, location loaded).
 * A successful one closes the screens that led there; type names what caused it, e.g.
 * "switch_brand_space".
 */
public class ScanEvent {

    private boolean success;
    private String type;

    public ScanEvent(boolean success) {
        this.success = success;
    }

    public ScanEvent(boolean success, String type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFinish() {
        return success;
    }

    public boolean shouldFinish() {
        return success;
    }

    public String getType() {
        return type;
    }
}
