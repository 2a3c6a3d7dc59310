package io.talvilia.client.bean;

/**
 * One half-hour slot of the meeting-room day, built from its "HH:mm" text.
 */
public class TimeItemBean {
    private String timeStr;
    private boolean enable;
    private boolean selected;

    public TimeItemBean(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    /**
     * The slot as hours: "09:30" gives 9.5.
     */
    public float getTimeFloat() {
        String[] parts = timeStr.split(":");
        return Integer.parseInt(parts[0]) + Integer.parseInt(parts[1]) / 60f;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
