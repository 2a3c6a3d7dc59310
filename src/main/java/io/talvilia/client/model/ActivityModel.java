package io.talvilia.client.model;

import java.io.Serializable;
import java.util.Date;

import io.talvilia.client.R;

/**
 * An activity (event) of a location, also used for the home news items.
 */
public class ActivityModel implements Serializable {
    public String id;
    public String title;
    public String cover;
    public String detail_url;
    public double duration;
    public StatusTag status_tag;
    public Date start_time;

    public Date getStart_time() {
        return start_time;
    }

    /**
     * The activity's progress; the constant's name is the value the server sends.
     */
    public enum StatusTag {
        upcoming("即将开始", R.drawable.bg_blue_round, R.color.text_color_blue_47),
        ongoing("进行中", R.drawable.bg_green_round, R.color.main_green),
        ended("已结束", R.drawable.bg_gray_round, R.color.color_black_999999);

        public final String name;
        public final int bgRes;
        public final int color;

        StatusTag(String name, int bgRes, int color) {
            this.name = name;
            this.bgRes = bgRes;
            this.color = color;
        }
    }
}
