/*
 * Binds each DesksBeanModel of the caller's list to a row that shows its type, its price after the
 * currency symbol and its free count. Taps change the isSelected flags in place in that same list.
 * The whole list is then redrawn and handed to the optional listener, which has to read the flags
 * to find the chosen desks. With no listener set, taps still toggle the selection.
 */
package io.talvilia.client.module.station;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.DesksBeanModel;

import java.util.List;

/**
 * Grid of reservable desks: type, price and how many are free. A tap on a desk with free places
 * toggles its isSelected flag and reports the list to the StationReservationInterface.
 */
public class StationReservationAdapter extends RecyclerView.Adapter<StationReservationAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Held by reference, so flags written here are seen by the caller; a null list gives zero
     * rows.
     */
    private final List<DesksBeanModel> list;
    private StationReservationInterface stationReservationInterface;

    public StationReservationAdapter(Activity activity, List<DesksBeanModel> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setStationReservationInterface(StationReservationInterface stationReservationInterface) {
        this.stationReservationInterface = stationReservationInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_station_reservation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DesksBeanModel model = list.get(position);
        holder.deskType.setText(model.type);
        holder.deskPrice.setText(CustomerApplication.getResString(R.string.currency_symbol_rmb) + model.listing_price);
        holder.deskAvailable.setText(String.valueOf(model.available));
        // A desk with zero or fewer free places is shown disabled, but the click listener is still
        // attached, so the check inside it is what actually blocks the toggle.
        holder.itemView.setEnabled(model.available > 0);
        holder.itemView.setSelected(model.isSelected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.available <= 0) {
                    return;
                }
                model.isSelected = !model.isSelected;
                // Redraws every row so the new selected state shows. Example: available 3,
                // isSelected false; a tap sets it true and the listener gets the full list with
                // that entry true, and a second tap clears it.
                notifyDataSetChanged();
                if (stationReservationInterface != null) {
                    stationReservationInterface.onScreening(list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView deskType;
        TextView deskPrice;
        TextView deskAvailable;

        ViewHolder(View itemView) {
            super(itemView);
            deskType = (TextView) itemView.findViewById(R.id.desk_type);
            deskPrice = (TextView) itemView.findViewById(R.id.desk_price);
            deskAvailable = (TextView) itemView.findViewById(R.id.desk_available);
        }
    }
}
