/*
 * Loads one desk reservation, by the id in the "desk_id" extra, as soon as the screen is created
 * and fills four text views from the answer. An unsuccessful or empty answer goes to ErrorUtil and
 * a failed call goes to the inherited handleError. In both cases the fields keep their layout
 * text. Each optional part of the answer is skipped when null, so a partial answer still fills
 * what it can.
 */
package io.talvilia.client.module.station;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.DeskReservationsModel;
import io.talvilia.client.model.ReservableDesksModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Details of a desk reservation ("desk_id"): its location, day, desks and invoice state.
 */
public class StationReservationDetailsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_reservation_details_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.reservations_detail));
        getTalviliaApi().getDeskReservations(getIntent().getStringExtra("desk_id")).enqueue(new Callback<DeskReservationsModel>() {
            @Override
            public void onResponse(Call<DeskReservationsModel> call, Response<DeskReservationsModel> response) {
                DeskReservationsModel model = response.body();
                // A successful status with no body is treated like an error answer.
                if (!response.isSuccessful() || model == null) {
                    ErrorUtil.handleError(StationReservationDetailsActivity.this, response);
                    return;
                }
                if (model.location != null) {
                    ((TextView) findViewById(R.id.location_name)).setText(model.location.name);
                }
                ((TextView) findViewById(R.id.reservation_time)).setText(TimeUtils.getTime(model.start_at, "yyyy-MM-dd"));
                StringBuilder desks = new StringBuilder();
                if (model.desks != null) {
                    for (ReservableDesksModel.Desk desk : model.desks) {
                        // The separator is added only once the builder already holds text, so
                        // types A, B and C become "A, B, C" and a single desk shows without a
                        // comma.
                        desks.append(desks.length() > 0 ? ", " : "").append(desk.type);
                    }
                }
                ((TextView) findViewById(R.id.desks)).setText(desks);
                // Both invoice and status must be present. The line shows the status name, a
                // space, and then total_amount formatted by doubleTrans into the price_2 string.
                if (model.invoice != null && model.invoice.status != null) {
                    ((TextView) findViewById(R.id.invoice_status)).setText(model.invoice.status.name + " "
                            + Utils.getResourceString(R.string.price_2, Utils.doubleTrans(model.invoice.total_amount)));
                }
            }

            @Override
            public void onFailure(Call<DeskReservationsModel> call, Throwable t) {
                handleError(t);
            }
        });
    }
}
