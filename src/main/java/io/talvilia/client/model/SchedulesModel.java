package io.talvilia.client.model;

import java.util.Date;
import java.util.List;

/**
 * Answer of GET schedules: the user's schedule of one day.
 */
public class SchedulesModel {
    private List<SchedulesBean> schedules;

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    /**
     * One entry; start_at and end_at are epoch seconds.
     */
    public static class SchedulesBean {
        public String title;
        public String resource_type;
        public String resource_id;
        public Params params;
        public long start_at;
        public long end_at;
        public String progress;

        public Date getStart_at() {
            return new Date(start_at * 1000);
        }

        public Date getEnd_at() {
            return new Date(end_at * 1000);
        }
    }

    public static class Params {
        public String reservation_id;
    }
}
