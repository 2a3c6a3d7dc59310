package io.talvilia.client.module.mettingRoom.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.module.mettingRoom.TimeScreeningDemo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a meeting room's time slots for one day. Passed and reserved slots cannot be chosen. A
 * first tap chooses one slot; a tap on a later slot stretches the choice to it when every slot in
 * between is free and the length stays within the room's maximum (setMaxSpan, in hours; 0 = no
 * limit); any other tap starts a new choice there, and a tap on a lone chosen slot clears it. Each
 * change is reported as onScreening(true, start of first slot, end of last slot), or
 * onScreening(false, 0, 0) when cleared.
 */
public class TimeScreeningAdapter extends RecyclerView.Adapter<TimeScreeningAdapter.ViewHolder> {

    private static final long AN_HOUR = 60 * 60 * 1000L;

    private final Activity activity;
    private List<TimeScreeningDemo> list;
    private TimeScreeningInterface timeScreeningInterface;
    private int maxSpan;
    private int first = -1;
    private int last = -1;

    public TimeScreeningAdapter(Activity activity, List<TimeScreeningDemo> list) {
        this.activity = activity;
        this.list = list != null ? list : new ArrayList<TimeScreeningDemo>();
    }

    public void setTimeScreeningInterface(TimeScreeningInterface timeScreeningInterface) {
        this.timeScreeningInterface = timeScreeningInterface;
    }

    /**
     * Shows a new day's slots and clears the choice.
     */
    public void setList(List<TimeScreeningDemo> list) {
        this.list = list != null ? list : new ArrayList<TimeScreeningDemo>();
        first = -1;
        last = -1;
        notifyDataSetChanged();
        report();
    }

    public void setMaxSpan(int maxSpan) {
        this.maxSpan = maxSpan;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_time_screening, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TimeScreeningDemo demo = list.get(position);
        holder.time.setText(demo.time);
        boolean free = isFree(position);
        holder.time.setEnabled(free);
        holder.time.setSelected(position >= first && position <= last);
        holder.itemView.setOnClickListener(free ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(position);
            }
        } : null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private boolean isFree(int position) {
        TimeScreeningDemo demo = list.get(position);
        return !demo.isPassed && !demo.isReserved;
    }

    private void choose(int position) {
        if (first == position && last == position) {
            first = -1;
            last = -1;
        } else if (first >= 0 && position > last && canStretchTo(position)) {
            last = position;
        } else {
            first = position;
            last = position;
        }
        notifyDataSetChanged();
        report();
    }

    private boolean canStretchTo(int position) {
        for (int i = last + 1; i <= position; i++) {
            if (!isFree(i)) {
                return false;
            }
        }
        long length = list.get(position).endTime - list.get(first).startTime;
        return maxSpan <= 0 || length <= maxSpan * AN_HOUR;
    }

    private void report() {
        if (timeScreeningInterface == null) {
            return;
        }
        if (first >= 0) {
            timeScreeningInterface.onScreening(true, list.get(first).startTime, list.get(last).endTime);
        } else {
            timeScreeningInterface.onScreening(false, 0, 0);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
