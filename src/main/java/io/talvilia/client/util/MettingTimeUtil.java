/*
 * Holds the time items a user picks a meeting range from, either in one shared lazily created
 * instance or in a separate instance built from a setting. The items are TimeItemBean objects
 * always built from AppConstants.TIME_ITEMS. The times list holds "HH:mm" strings for position
 * lookups, and a MeetingRoomSetting replaces it with half-hour steps. setFirstSelectTime and then
 * setLastSelectTime mark a range, and the getters read the first selected item and the item after
 * the last selected one to produce hours and slot text.
 */
package io.talvilia.client.util;

import io.talvilia.client.base.AppConstants;
import io.talvilia.client.bean.TimeItemBean;
import io.talvilia.client.model.MeetingRoomSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 获取会议时间段列表工具类
 */

public class MettingTimeUtil {

    private List<TimeItemBean> timeItems = new ArrayList<>();

    /**
     * Defaults to a fixed-size view of AppConstants.TIME_ITEMS. The setting constructor replaces
     * it with its own list.
     */
    private List<String> times = Arrays.asList(AppConstants.TIME_ITEMS);

    private static MettingTimeUtil timeUtil;

    public static final int selectMaxSize = 3;

    private MettingTimeUtil() {
    }

    /**
     * A separate instance for one dialog. Its times are the half hours of the space's setting,
     * from begin up to and including end, or all of AppConstants.TIME_ITEMS without a setting.
     */
    public MettingTimeUtil(MeetingRoomSetting setting) {
        // begin and end are treated as minutes since midnight. Example: begin 540 and end 600 give
        // "09:00", "09:30" and "10:00". A setting whose end is not after its begin keeps the
        // default list.
        if (setting != null && setting.end > setting.begin) {
            times = new ArrayList<>();
            for (int minute = setting.begin; minute <= setting.end; minute += 30) {
                times.add(String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60));
            }
        }
        // Builds the items from AppConstants.TIME_ITEMS, not from times.
        initTimeList();
    }

    public List<String> getTimelist() {
        // Returns a copy, so callers cannot change the instance's list.
        return new ArrayList<>(times);
    }

    /**
     * Index of the time with this "HH:mm" text, or -1.
     */
    public int getTimePosition(String time) {
        return times.indexOf(time);
    }

    public static MettingTimeUtil getInstance() {
        if (null == timeUtil) {
            synchronized (MettingTimeUtil.class) {
                // The second null check inside the lock stops two threads from both creating the
                // instance. The item list is built only once, when the shared instance is created.
                if (null == timeUtil) {
                    timeUtil = new MettingTimeUtil();
                    timeUtil.initTimeList();
                }
            }
        }
        return timeUtil;
    }

    public List<TimeItemBean> getTimeItems() {
        return timeItems;
    }

    /**
     * Empties the items when there are any. When the list is already empty it only makes sure the
     * shared instance exists. During getInstance, timeUtil is already assigned at that point, so
     * the inner call returns at once.
     */
    public void clearList() {

        if (null != timeItems && timeItems.size() > 0) {
            timeItems.clear();
        } else {
            getInstance();
        }

    }

    /**
     * Clears the enabled and selected flags of every non-null item but keeps the items themselves.
     */
    public void clearListStatus() {
        if (null != timeItems && timeItems.size() > 0) {
            for (TimeItemBean bean : timeItems) {
                if (null != bean) {
                    bean.setEnable(false);
                    bean.setSelected(false);
                }
            }
        }
    }

    private void initTimeList() {
        clearList();
        if (null != AppConstants.TIME_ITEMS && AppConstants.TIME_ITEMS.length > 0) {
            for (String str : AppConstants.TIME_ITEMS) {
                TimeItemBean item = new TimeItemBean(str);
                timeItems.add(item);
            }
        }
    }

    //获取第一个时间段
    public TimeItemBean getFirstSelectedTime() {
        for (int i = 0; i < timeItems.size(); i++) {
            TimeItemBean item = timeItems.get(i);
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    //获取第一个时间段的索引
    public int getFirstSelectedTimeIndex() {
        for (int i = 0; i < timeItems.size(); i++) {
            if (timeItems.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    //获取最后一个时间段
    public TimeItemBean getLastSelectedTime() {
        // Scans from the second-to-last item and returns the item after the last selected one,
        // which is the end boundary of the slot. Example: with selections at 1 and 2 it returns
        // item 3. If only the final item is selected, it returns null.
        for (int i = timeItems.size() - 2; i >= 0; i--) {
            if (timeItems.get(i).isSelected()) {
                return timeItems.get(i + 1);
            }
        }
        return null;
    }

    //获取最后一个时间段的索引
    public int getLastSelectedTimeIndex() {
        // Unlike getLastSelectedTime, this scan starts at the final item. If that item is selected
        // it returns size, one past the last index.
        for (int i = timeItems.size() - 1; i >= 0; i--) {
            if (timeItems.get(i).isSelected()) {
                return i + 1;
            }
        }
        return -1;
    }

    //是否有选中的项
    public boolean isSelectTime() {
        return getFirstSelectedTime() != null;
    }

    /**
     * Counts every selected item, whether or not the selection is contiguous.
     */
    public int getSelectedCount() {
        int size = 0;
        for (int i = timeItems.size() - 1; i >= 0; i--) {
            if (timeItems.get(i).isSelected()) {
                size++;
            }
        }
        return size;
    }

    public String getHoursText() {
        TimeItemBean beginBean = getFirstSelectedTime();
        TimeItemBean endBean = getLastSelectedTime();
        // Requires a selection that ends before the final item, or endBean is null. Example: begin
        // 9.0, end 10.5 gives "1.5".
        return String.valueOf(endBean.getTimeFloat() - beginBean.getTimeFloat());
    }

    public String getTimeSlotText() {
        // Has the same precondition as getHoursText. Example: with half-hour items, selecting
        // 09:00 and 09:30 gives "09:00 - 10:00".
        TimeItemBean beginBean = getFirstSelectedTime();
        TimeItemBean endBean = getLastSelectedTime();
        return String.format("%s - %s", beginBean.getTimeStr(), endBean.getTimeStr());
    }

    /**
     * Selects only the item at index and clears all others. An index outside the list clears every
     * item.
     */
    public void setFirstSelectTime(int index) {
        for (int i = 0; i < timeItems.size(); i++) {
            TimeItemBean bean = timeItems.get(i);
            if (index == i) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
    }

    public void setLastSelectTime(int index) {
        // With no current selection, begin_index is -1, so items 0 through index become selected.
        // Example: first selected 2 and index 4 selects items 2, 3 and 4. An index below
        // begin_index clears everything.
        int begin_index = getFirstSelectedTimeIndex();
        for (int i = 0; i < timeItems.size(); i++) {
            TimeItemBean bean = timeItems.get(i);
            if (i >= begin_index && i <= index) {
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }
        }
    }

}
