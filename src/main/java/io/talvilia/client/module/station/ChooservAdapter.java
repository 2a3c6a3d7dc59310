/*
 * Shows each DesksBeanModel of the given list as a row with its type. A tap on a row's delete view
 * passes that desk's id to the callback. The adapter itself never changes the list, so any removal
 * and refresh happen outside it.
 */
package io.talvilia.client.module.station;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.DesksBeanModel;

import java.util.List;

/**
 * Row of the chosen desks, each with its type and a remove button that reports the desk's id to
 * the ChooservAdapterInterface.
 */
public class ChooservAdapter extends RecyclerView.Adapter<ChooservAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, so changes made by the owner show on the next refresh; may be null, which
     * getItemCount treats as empty.
     */
    private final List<DesksBeanModel> list;
    private final ChooservAdapterInterface chooservAdapterInterface;

    public ChooservAdapter(Activity activity, List<DesksBeanModel> list, ChooservAdapterInterface chooservAdapterInterface) {
        this.activity = activity;
        this.list = list;
        this.chooservAdapterInterface = chooservAdapterInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_chooserv, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the listener reports the desk bound at this position.
        final DesksBeanModel model = list.get(position);
        holder.deskType.setText(model.type);
        // The listener is replaced on each bind, so a recycled holder reports its current desk and
        // not an earlier one.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback a tap on delete does nothing.
                if (chooservAdapterInterface != null) {
                    chooservAdapterInterface.onChooservAdapterInterface(model.id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deskType;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            deskType = (TextView) itemView.findViewById(R.id.desk_type);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface ChooservAdapterInterface {
        void onChooservAdapterInterface(String id);
    }
}
