/*
 * The constructor chosen decides the mode: init reads which listener field is non-null to decide
 * whether the payer list is filled or hidden. In payer mode the list rows come from UserManager's
 * sales customers in the same order, so a checked row position indexes straight into
 * salesCustomers. Both buttons share one click handler, which dismisses first and then notifies
 * whichever listener was supplied.
 */
package io.talvilia.client.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import io.talvilia.client.R;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks to confirm a booking. Built with a click listener, both buttons (bt_cancel, bt_booking) go
 * to that listener. Built with a DialogInterface, it also lists the user's payers (sales
 * customers), the first one chosen, and booking hands the chosen payer to confirm. Either button
 * closes the dialog.
 */
public class BookingConfirmDialog extends Dialog {

    private final Activity activity;
    private View.OnClickListener onClickListener;
    /**
     * Non-null only after the second constructor; it switches init into payer mode.
     */
    private DialogInterface dialogInterface;
    /**
     * Read once in init. selectedPayer indexes into it, so its order has to match the list rows.
     */
    private List<HomeModel.SalesCustomersModel> salesCustomers;
    private ListView payers;

    public BookingConfirmDialog(Activity activity, View.OnClickListener onClickListener) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.onClickListener = onClickListener;
        init();
    }

    public BookingConfirmDialog(Activity activity, DialogInterface dialogInterface) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.dialogInterface = dialogInterface;
        init();
    }

    /**
     * Shared by both constructors, which set their listener field before calling it because init
     * branches on dialogInterface.
     */
    private void init() {
        setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_booking_confirm, null);
        Button cancel = (Button) view.findViewById(R.id.bt_cancel);
        Button booking = (Button) view.findViewById(R.id.bt_booking);
        payers = (ListView) view.findViewById(R.id.list);
        if (dialogInterface != null) {
            salesCustomers = UserManager.getSalesCustomers();
            List<String> names = new ArrayList<>();
            // A null customer list leaves the list empty: no row is checked, and selectedPayer
            // then returns null.
            if (salesCustomers != null) {
                for (HomeModel.SalesCustomersModel model : salesCustomers) {
                    names.add(model.name);
                }
            }
            payers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            payers.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
            // Pre-checks the first payer, so booking without touching the list confirms
            // salesCustomers.get(0).
            if (!names.isEmpty()) {
                payers.setItemChecked(0, true);
            }
        } else {
            payers.setVisibility(View.GONE);
        }
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on either button before any listener runs.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // Only bt_booking confirms in payer mode; cancel just closes. In listener mode
                // dialogInterface is null, so only onClickListener runs.
                if (dialogInterface != null && v.getId() == R.id.bt_booking) {
                    dialogInterface.confirm(selectedPayer());
                }
            }
        };
        cancel.setOnClickListener(buttons);
        booking.setOnClickListener(buttons);
        setContentView(view);
    }

    private HomeModel.SalesCustomersModel selectedPayer() {
        int position = payers.getCheckedItemPosition();
        // Returns null when no row is checked (position -1), when the list is null, or when the
        // position is past its end. With 3 payers and row 2 checked it returns the third.
        if (salesCustomers == null || position < 0 || position >= salesCustomers.size()) {
            return null;
        }
        return salesCustomers.get(position);
    }

    public interface DialogInterface {
        void confirm(HomeModel.SalesCustomersModel model);
    }
}
