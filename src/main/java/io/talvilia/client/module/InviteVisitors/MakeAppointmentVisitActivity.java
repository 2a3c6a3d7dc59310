/*
 * Shows a form for requesting a visit to the location passed in the intent, prefilled from the
 * signed-in user, and posts it as a visit request. onCreate reads the location, fills the fields
 * in initUi, builds the date picker and starts getVisitReasons, whose response fills reasons and
 * builds the reason picker. onClick opens those pickers or submits. createVisitRequests validates
 * the form and packs it, with selectedDate and the chosen reason, into a Visitors body. On success
 * the appointment-success screen opens with the new visit's id and this screen closes.
 */
package io.talvilia.client.module.InviteVisitors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.SelectorUtils;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.model.visitor.VisitSettingsModel;
import io.talvilia.client.model.visitor.VisitorTypesModel;
import io.talvilia.client.model.visitor.VisitsModel;
import io.talvilia.client.model.visitor.Visitors;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MakeAppointmentVisitActivity extends SwipeBackActivity {


    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.spaces_address)
    TextView spacesAddress;
    @BindView(R.id.community)
    TextView community;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.access)
    TextView access;
    @BindView(R.id.visit_date)
    TextView visitDate;
    @BindView(R.id.note)
    TextView txNote;

    /**
     * Visitor type names from the visit settings, in server order. Filled by getVisitReasons, read
     * by index in the reason picker's callback, and checked by createVisitRequests to decide the
     * visitor_type.
     */
    List<String> reasons = new ArrayList<>();
    /**
     * Stays null until the visit settings return at least one reason, so the choose_access click
     * does nothing before then or when there are none.
     */
    OptionsPickerView chooseAccessOptions;
    SelectorUtils selectorUtils;
    private TimePickerView chooseDateTimePicker;
    private LocationModel currentLocation;
    /**
     * Expected visit date. It starts as today in initUi and is replaced by each date-picker
     * selection; only its yyyy-MM-dd form is shown and sent.
     */
    Date selectedDate;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.make_appointment_visit_activity);
        // ADJUST_PAN pans the window so the focused field stays visible above the soft keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        // The location must arrive as a Serializable extra under "location_model". Its name,
        // address and id are used for display and for the post.
        currentLocation = (LocationModel) getIntent().getExtras().getSerializable("location_model");
        // Without a location nothing below runs. The pickers stay null, so their clicks are
        // ignored like submit's, and no title is set.
        if (null == currentLocation) {
            Tips.showShort(this, CustomerApplication
                    .getResString(R.string.space_abnormal), true);
        } else {
            initUi();
            selectorUtils = SelectorUtils.getInstance();
            // Each pick stores the date in selectedDate and shows it as yyyy-MM-dd, the same form
            // createVisitRequests sends.
            chooseDateTimePicker = selectorUtils.chooseDate(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    selectedDate = date;
                    visitDate.setText(TimeUtils.getTime(selectedDate, "yyyy-MM-dd"));
                }
            }, true, true, true, false, false, false);
            initTitleAndBack(mToolBar, CustomerApplication
                    .getResString(R.string.make_appointment_visit));
            // Started last because its response builds the reason picker through selectorUtils,
            // which must already be set above.
            getVisitReasons();
        }

    }

    /**
     * Fills the location labels and today's date, then prefills name, phone and company from the
     * stored user. Each prefill is skipped when the user, its user part or its organization is
     * null, leaving that field empty for typing.
     */
    private void initUi() {
        selectedDate = new Date();
        community.setText(currentLocation.name);
        spacesAddress.setText(currentLocation.physical_address);
        visitDate.setText(TimeUtils.getTime(selectedDate, "yyyy-MM-dd"));
        UserModelInIf userModelInIf = UserManager.getUserObject();
        if (null != userModelInIf) {
            if (null != userModelInIf.user) {
                etUserName.setText(userModelInIf.user.name);
                etUserPhone.setText(userModelInIf.user.phone_num);
            }
            if (null != userModelInIf.organization) {
                etCompanyName.setText(userModelInIf.organization.name);
            }
        }
    }

    /**
     * One handler serves three views by id. Each branch checks that onCreate got far enough to
     * build what the branch needs.
     */
    @OnClick({R.id.submit, R.id.choose_access, R.id.choose_visit_date})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit:
                if (null != currentLocation) {
                    createVisitRequests();
                }
                break;

            case R.id.choose_access:
                if (null != chooseAccessOptions) {
                    chooseAccessOptions.show();
                }
                break;

            case R.id.choose_visit_date:
                if (null != chooseDateTimePicker) {
                    chooseDateTimePicker.show();
                }
                break;

        }
    }

    /**
     * Validates name first, then phone, and shows the hint for the first empty one without sending
     * anything. For example, name "Ann" with an empty phone shows the phone hint. Company and note
     * are put only when non-empty, so blank values are left out rather than sent as empty strings.
     */
    private void createVisitRequests() {
        String name = etUserName.getText().toString().trim();
        String phone = etUserPhone.getText().toString().trim();
        String companyName = etCompanyName.getText().toString().trim();
        String note = txNote.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Tips.showShort(this, CustomerApplication
                    .getResString(R.string.name_hint), true);
        } else if (TextUtils.isEmpty(phone)) {
            Tips.showShort(this, CustomerApplication
                    .getResString(R.string.phone_hint), true);
        } else {
            // The dialog is closed in both callbacks, whatever the outcome.
            showProgressDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("name", name);
            params.put("phone_num", phone);
            // Same yyyy-MM-dd format as the visible label, so the sent date matches what the user
            // saw.
            params.put("expect_arrival_date", TimeUtils.getTime(selectedDate, "yyyy-MM-dd"));
            // 20:00, in minutes since midnight
            params.put("expect_arrival_time", 20 * 60);
            // The visitor type is the reason picked from the visit settings, "_tour" when they list none.
            params.put("visitor_type", reasons.isEmpty() ? "_tour" : access.getText().toString());
            params.put("request_type", "request");
            if (!TextUtils.isEmpty(companyName)) {
                params.put("company", companyName);
            }
            if (!TextUtils.isEmpty(note)) {
                params.put("note", note);
            }
            Visitors invites = new Visitors();
            // The location id goes both into the body and into the request path.
            invites.location_id = currentLocation.id;
            invites.info = params;
            getTalviliaApi().postVisitors(currentLocation.id, invites).enqueue(new Callback<VisitsModel>() {
                @Override
                public void onResponse(Call<VisitsModel> call, Response<VisitsModel> response) {
                    if (response.isSuccessful()) {
                        VisitsModel visitsModel = response.body();
                        // A successful response without a body counts as a failure and keeps the
                        // form open.
                        if (null != visitsModel) {
                            ActivityManager.startAppointmentSuccessActivity(MakeAppointmentVisitActivity.this, visitsModel.id);
                            // Closing the form means back does not return to a request already
                            // sent.
                            finish();
                        } else {
                            Tips.showShort(MakeAppointmentVisitActivity.this, CustomerApplication
                                    .getResString(R.string.submit_abnormal));
                        }
                    } else {
                        // On an HTTP error ErrorUtil reports it and the form stays open for
                        // another try.
                        ErrorUtil.handleError(MakeAppointmentVisitActivity.this,
                                response);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<VisitsModel> call, Throwable t) {
                    dismissProgressDialog();
                    ErrorUtil.handleError(MakeAppointmentVisitActivity.this, t);
                }
            });
        }
    }

    /**
     * Loads visitor types from the visit settings. If any level of config.signin.visitor_types is
     * null, reasons stays empty: no picker is built and submit sends "_tour".
     */
    private void getVisitReasons() {
        showProgressDialog();
        getTalviliaApi().getVisitSettings().enqueue(new Callback<VisitSettingsModel>() {
            @Override
            public void onResponse(Call<VisitSettingsModel> call, Response<VisitSettingsModel> response) {
                if (response.isSuccessful()) {
                    VisitSettingsModel visitSettingsModel = response.body();
                    // Cleared only on success, so a failed call keeps any reasons already loaded.
                    reasons.clear();
                    if (null != visitSettingsModel && null != visitSettingsModel.config
                            && null != visitSettingsModel.config.signin) {
                        if (null != visitSettingsModel.config.signin.visitor_types) {
                            for (VisitorTypesModel type : visitSettingsModel.config.signin.visitor_types) {
                                reasons.add(type.name);
                            }
                        }
                    }
                    if (reasons.size() > 0) {
                        // The first reason is preselected, so access shows a valid choice before
                        // the picker is opened. The picker also starts at index 0.
                        access.setText(reasons.get(0));
                        chooseAccessOptions = selectorUtils.OptionsPicker(MakeAppointmentVisitActivity.this, CustomerApplication.getResString(R.string.access), new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // Only the first index is used, since a single list is given to
                                // the picker.
                                access.setText(reasons.get(options1));
                            }
                        }, reasons, 0);
                    }
                } else {
                    ErrorUtil.handleError(MakeAppointmentVisitActivity.this,
                            response);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<VisitSettingsModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(MakeAppointmentVisitActivity.this,
                        t);
            }
        });
    }

}
