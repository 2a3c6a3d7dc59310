package io.talvilia.client.model.visitor;

import java.io.Serializable;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.model.UserModel;

/**
 * A visit request or invitation (GET visitors/{id}). expect_arrival_time is in minutes after
 * midnight, expect_arrival_date is "yyyy-MM-dd".
 */
public class VisitsModel implements Serializable {
    public String id;
    public String name;
    public String company;
    public State state;
    public String request_type;
    public String visitor_type;
    public LocationModel location;
    public int expect_arrival_time;
    public String expect_arrival_date;
    public UserModel visitor;
    public UserModel host;
    public String invite_url;

    /**
     * The visit's state; the constant's name is the value the server sends.
     */
    public enum State {
        waiting_for_approval("待审核", R.drawable.bg_blue_round),
        waiting_for_acceptance("待接受", R.drawable.bg_blue_round),
        approved("已通过", R.drawable.bg_green_round),
        accepted("已接受", R.drawable.bg_green_round),
        rejected("已拒绝", R.drawable.bg_gray_round),
        uncoming("即将到访", R.drawable.bg_blue_round),
        ended("已结束", R.drawable.bg_gray_round);

        public final String name;
        public final int bgRes;

        State(String name, int bgRes) {
            this.name = name;
            this.bgRes = bgRes;
        }
    }
}
