package io.talvilia.client.bean;

/**
 * A run of booked time slots (start to end position, inclusive) of one team, shown on the time
 * chooser. A null team marks slots that have already passed.
 */
public class TeamInfo {
    private String name;
    private String teamId;
    private int startPosition;
    private int endPosition;
    private String orderId;

    public TeamInfo(String name, String teamId, int startPosition, int endPosition) {
        this.name = name;
        this.teamId = teamId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public String getName() {
        return name;
    }

    public String getTeamId() {
        return teamId;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
