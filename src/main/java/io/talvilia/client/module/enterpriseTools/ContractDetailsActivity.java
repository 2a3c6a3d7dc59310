/*
 * Shows the details of one contract, whose id arrives in the intent extra "contract_id". onCreate
 * binds the views, sets the title and back button, then requests the subscription detail. On
 * success the callback runs map() on the returned model, stores it in subscriptionModel and calls
 * updateUi, which fills the views. updateUi first hides the contract-information, provider and
 * station-set sections and shows each one only when its data is present. Each sales area adds one
 * row to the lease list and one to the station list, and a failed request leaves the screen as
 * inflated.
 */
package io.talvilia.client.module.enterpriseTools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.BaseBean;
import io.talvilia.client.bean.SubscriptionInfoBean;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.PointsPayUtil;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.OrganizationModel;
import io.talvilia.client.model.SubscriptionModel;
import io.talvilia.client.net.SimpleHttpCallback;
import io.talvilia.client.util.TextUtilTalvilia;

import java.util.List;

/**
 * 合同详情
 */

public class ContractDetailsActivity extends SwipeBackActivity {

    /**
     * Read from the intent extra "contract_id" in onCreate and passed to getSubscriptionDetail; it
     * is null when the extra is absent.
     */
    private String contractId;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.company_full_name)
    TextView companyFullName;
    @BindView(R.id.status_icon)
    ImageView statusIcon;
    @BindView(R.id.status_name)
    TextView statusName;
    @BindView(R.id.serial_number)
    TextView serialNumber;
    @BindView(R.id.start_icon)
    ImageView startIcon;
    @BindView(R.id.start_text)
    TextView startText;
    @BindView(R.id.end_icon)
    ImageView endIcon;
    @BindView(R.id.end_text)
    TextView endText;
    @BindView(R.id.physical_address)
    TextView physicalAddress;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_bank)
    TextView accountBank;
    @BindView(R.id.account_number)
    TextView accountNumber;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.contact_phone)
    TextView contactPhone;
    @BindView(R.id.amount_payable)
    TextView amountPayable;
    @BindView(R.id.rentContract)
    TextView rentContract;
    @BindView(R.id.deposit_contract)
    TextView depositContract;
    @BindView(R.id.contract_information)
    LinearLayout contractInformation;
    @BindView(R.id.location_lease)
    LinearLayout locationLease;
    @BindView(R.id.station_set)
    LinearLayout stationSet;
    @BindView(R.id.deposit_cycles)
    TextView depositCycles;
    @BindView(R.id.date_payment)
    TextView datePayment;
    @BindView(R.id.total_amount_contract)
    TextView totalAmountContract;
    @BindView(R.id.deposit_information)
    LinearLayout depositInformation;
    @BindView(R.id.bill_serial_number)
    TextView billSerialNumber;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.ll_station_set)
    LinearLayout llStationSet;
    @BindView(R.id.provider)
    LinearLayout provider;
    /**
     * Written only by the success callback, after map() has run, and read by updateUi.
     */
    SubscriptionModel subscriptionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_details_activity);
        // The bound fields are null until this call, so it must come before initTitleAndBack,
        // which uses toolbar.
        ButterKnife.bind(this);
        // The key matches the extra that LeaseFragment puts when a row is tapped.
        contractId = getIntent().getStringExtra("contract_id");
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.contract_details));
        // The request starts only after the views are bound, because its callback writes into
        // them.
        getSubscription();
    }

    final void updateUi() {
        // These sections start hidden so that a missing sales_areas or provider leaves its block
        // off the screen rather than showing layout placeholders.
        contractInformation.setVisibility(View.GONE);
        provider.setVisibility(View.GONE);
        llStationSet.setVisibility(View.GONE);
        if (subscriptionModel != null) {
            // When sales_customer is null, the two name views keep whatever text the layout gives
            // them.
            if (subscriptionModel.sales_customer != null) {
                OrganizationModel organizationModel = subscriptionModel.sales_customer;
                TextUtilTalvilia.setText(companyName, organizationModel.name);
                TextUtilTalvilia.setText(companyFullName, organizationModel.full_name);
            }
            // The status supplies the label text, a color resource for that text and a drawable
            // resource for the icon background.
            TextUtilTalvilia.setText(statusName, subscriptionModel.status.name);
            statusName.setTextColor(getResources().getColor(subscriptionModel.status.textColor));
            statusIcon.setBackgroundResource(subscriptionModel.status.bgRes);
            TextUtilTalvilia.setText(serialNumber, Utils.getResourceString(R.string.contract_serial_number, subscriptionModel.serial));
            // Both dates are formatted with the pattern held in the yyyy_MM_dd string resource and
            // then placed into their labelled format strings.
            TextUtilTalvilia.setText(startText, Utils.getResourceString(R.string.start_date, TimeUtils.getTime(subscriptionModel.start_date, CustomerApplication.getResString(R.string.yyyy_MM_dd))));
            TextUtilTalvilia.setText(endText, Utils.getResourceString(R.string.due_date, TimeUtils.getTime(subscriptionModel.end_date, CustomerApplication.getResString(R.string.yyyy_MM_dd))));

            List<SubscriptionModel.SalesAreas> subscriptionModelsList = subscriptionModel.sales_areas;
            // Amount payable is deposit plus rent; for example, a deposit of 2000 and a
            // total_amount of 6000 give 8000.
            final double money = subscriptionModel.deposit + subscriptionModel.total_amount;

            // A null list keeps both sections hidden and leaves the payable, rent and deposit
            // views unset. An empty list shows both sections with no rows but still sets the three
            // amounts.
            if (subscriptionModelsList != null) {
                contractInformation.setVisibility(View.VISIBLE);
                llStationSet.setVisibility(View.VISIBLE);
                // Rows are only appended here and never removed, so each call to updateUi adds
                // another set.
                for (SubscriptionModel.SalesAreas salesAreas : subscriptionModelsList) {
                    // The row is inflated without a parent and attached afterwards by addView on
                    // locationLease.
                    View viewLocationLease = LayoutInflater.from(this).inflate(R.layout.location_lease, null);
                    TextView areaType = (TextView) viewLocationLease.findViewById(R.id.area_type);
                    TextView scanToNumber = (TextView) viewLocationLease.findViewById(R.id.units);
                    //获取areaType
                    setAreaType(salesAreas, areaType);
                    TextUtilTalvilia.setText(scanToNumber, Utils.getResourceString(R.string.scan_to_number, salesAreas.units));
                    locationLease.addView(viewLocationLease);
                    // Each station row shows the area name, type, units, unit price and line
                    // total.
                    View viewStation = LayoutInflater.from(this).inflate(R.layout.station_item, null);
                    TextView stationName = (TextView) viewStation.findViewById(R.id.station_name);
                    TextView stationType = (TextView) viewStation.findViewById(R.id.station_type);
                    TextView stationUnits = (TextView) viewStation.findViewById(R.id.station_units);
                    TextView stationPrice = (TextView) viewStation.findViewById(R.id.station_price);
                    TextView stationTotalPrice = (TextView) viewStation.findViewById(R.id.station_total_price);
                    TextUtilTalvilia.setText(stationName, salesAreas.area_name);
                    //获取areaType
                    setAreaType(salesAreas, stationType);
                    TextUtilTalvilia.setText(stationUnits, Utils.getResourceString(R.string.scan_to_number, salesAreas.units));
                    TextUtilTalvilia.setText(stationPrice, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(salesAreas.price)));
                    // Line total is unit price times units, e.g. 1500 × 4 = 6000, then formatted
                    // by PointsPayUtil.formatPrice.
                    TextUtilTalvilia.setText(stationTotalPrice, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(salesAreas.price * salesAreas.units)));
                    llStationSet.addView(viewStation);
                }
                // These three amounts are set only when sales_areas is non-null.
                TextUtilTalvilia.setText(amountPayable, Utils.getResourceString(R.string.amount_payable_1, PointsPayUtil.formatPrice(money)));
                TextUtilTalvilia.setText(rentContract, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(subscriptionModel.total_amount)));
                TextUtilTalvilia.setText(depositContract, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(subscriptionModel.deposit)));
            }
            // This local variable hides the field of the same name, which is why the layout is
            // reached through this.provider.
            SubscriptionModel.Provider provider = subscriptionModel.provider;
            if (provider != null) {
                this.provider.setVisibility(View.VISIBLE);
                TextUtilTalvilia.setText(accountBank, provider.account_bank);
                TextUtilTalvilia.setText(physicalAddress, provider.physical_address);
                TextUtilTalvilia.setText(accountName, provider.account_name);
                TextUtilTalvilia.setText(accountNumber, provider.account_number);
                TextUtilTalvilia.setText(contactName, provider.contact_name);
                TextUtilTalvilia.setText(contactPhone, provider.contact_phone);
            }

            // The deposit cycle, due date and contract total are set whether or not sales_areas is
            // present.
            TextUtilTalvilia.setText(depositCycles, Utils.getResourceString(R.string.deposit_cycles, subscriptionModel.deposit_cycles));
            TextUtilTalvilia.setText(datePayment, TimeUtils.getTime(subscriptionModel.deposit_due_date, CustomerApplication.getResString(R.string.yyyy_MM_dd)));
            // This shows total_amount alone, unlike amountPayable, which adds the deposit.
            TextUtilTalvilia.setText(totalAmountContract, Utils.getResourceString(R.string.price_2, PointsPayUtil.formatPrice(subscriptionModel.total_amount)));
        }
    }

    /**
     * Maps three area_type values, compared case-insensitively, to localized labels; any other
     * value leaves the TextView's text unchanged.
     */
    private void setAreaType(SubscriptionModel.SalesAreas salesAreas, TextView textView) {
        if (salesAreas.area_type.equalsIgnoreCase("private_office")) {
            TextUtilTalvilia.setText(textView, CustomerApplication.getResString(R.string.private_office));
        } else if (salesAreas.area_type.equalsIgnoreCase("public_office")) {
            TextUtilTalvilia.setText(textView, CustomerApplication.getResString(R.string.public_office));
        } else if (salesAreas.area_type.equalsIgnoreCase("flexible_office")) {
            TextUtilTalvilia.setText(textView, CustomerApplication.getResString(R.string.flexible_location));
        }
    }

    private void getSubscription() {
        // Sends the contract id together with the string "areas,desks,files". The callback is
        // built with this activity.
        getTalviliaApi().getSubscriptionDetail(contractId, "areas,desks,files").enqueue(new SimpleHttpCallback<SubscriptionInfoBean>(this) {
            @Override
            public void onHandleSuccess(SubscriptionInfoBean subscriptionInfoBean) {
                SubscriptionModel subscriptionModel = subscriptionInfoBean.subscription;
                // A null subscription in the response leaves the screen untouched.
                if (subscriptionModel != null) {
                    // map() runs before the model is stored and drawn, so updateUi sees the model
                    // only after it has been mapped.
                    subscriptionModel.map();
                    ContractDetailsActivity.this.subscriptionModel = subscriptionModel;
                    ContractDetailsActivity.this.updateUi();
                }
            }

            // Errors are ignored here, so the screen keeps its inflated state.
            @Override
            public void onHandleError(int code, BaseBean body) {

            }
        });
    }

}
