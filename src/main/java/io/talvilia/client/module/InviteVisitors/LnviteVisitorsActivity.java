/*
 * Collects a visitor's name, phone, optional company and note, plus a visitor type, a location and
 * an arrival time, and posts them as an invitation for that location. onCreate reads the current
 * location to seed the labels and location_id, then starts two fetches: getCities fills a
 * two-level city/location picker and getVisitReasons fills the visitor-type picker. Both pickers
 * stay null until their fetch succeeds, so onClick checks them before showing. The pickers write
 * selectedDate, location_id and the label texts, which createInvitations reads on submit. A
 * successful submit opens the success screen, finishes this one and posts a RefreshEvent.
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

import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.event.RefreshEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.SelectorUtils;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.visitor.VisitSettingsModel;
import io.talvilia.client.model.visitor.VisitorTypesModel;
import io.talvilia.client.model.visitor.VisitsModel;
import io.talvilia.client.model.visitor.Visitors;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.timePickerView.TimePickerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LnviteVisitorsActivity extends SwipeBackActivity {
    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.access)
    TextView access;
    @BindView(R.id.community)
    TextView community;
    @BindView(R.id.visiting_time)
    TextView visitingTime;
    @BindView(R.id.note)
    TextView txNote;

    /**
     * Arrival time sent on submit; it starts as the moment initUi runs and is replaced each time
     * the date-time picker reports a choice.
     */
    Date selectedDate;
    /**
     * Visitor type names from the visit settings; while this is empty, submit sends "_visitor"
     * instead of the access label text.
     */
    List<String> reasons = new ArrayList<>();
    SelectorUtils selectorUtils;
    /**
     * Both stay null until their fetch callback builds them, which is why onClick checks for null
     * before calling show().
     */
    OptionsPickerView chooseAccessOptions, chooseCommunityOptions;
    LocationModel currentLocation;
    /**
     * Location the invitation targets; it is seeded from the current location and overwritten by
     * the community picker.
     */
    String location_id;

    private TimePickerView chooseDateTimePicker;

    /**
     * Parallel lists for the two picker levels: options2Items.get(i) holds the locations of city
     * options1Items.get(i).
     */
    List<CitiesModel> options1Items = new ArrayList<>();//第一级数据
    List<List<LocationModel>> options2Items = new ArrayList<>();//第二级数据

    /**
     * Picker indexes of the current city and location, found in getCities and passed as the
     * initial selection; the community listener updates them after a choice.
     */
    int option1 = 0;
    int option2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lnvite_visitors_activity);
        // Pans the window instead of resizing it when the soft keyboard opens over the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
        // initUi and getCities read fields of this without a null check, so a current location
        // must exist before this screen opens.
        currentLocation = CustomerApplication.getCurrentLocation();

        // Only starts the request; the community picker is built later, on the main thread, when
        // the cities arrive.
        getCities();

        initUi();

        initTitleAndBack(mToolBar, CustomerApplication.getResString(R.string.lnvite_visitors));
        selectorUtils = SelectorUtils.getInstance();
        getVisitReasons();
        // The listener stores the chosen date and shows it to the minute in yyyy-MM-dd HH:mm form.
        chooseDateTimePicker = selectorUtils.chooseDate(this, new Date(), CustomerApplication.getResString(R.string.visiting_time), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedDate = date;
                visitingTime.setText(TimeUtils.getTime(selectedDate, "yyyy-MM-dd HH:mm"));
            }
        }, true, true, true, true, true, false);

    }

    private void initUi() {
        selectedDate = new Date();
        community.setText(currentLocation.name);
        // With a city, the label joins city and location with " · ": a city "North" and a location
        // "Hall 2" give "North · Hall 2". Without a city, only the location name shows.
        String cityName = currentLocation.city != null ? (currentLocation.city.getName() + " · ") : "";
        community.setText(cityName + currentLocation.name);
        location_id = currentLocation.id;
        // The label shows today's date with the time of day from TimeUtils.getForwardInitialTime.
        visitingTime.setText(TimeUtils.getTime(selectedDate, "yyyy-MM-dd") + " " + TimeUtils.getForwardInitialTime(new org.joda.time.DateTime()).toString("HH:mm"));
    }

    /**
     * Handles the four clicks wired by the view binding. If a picker is still null because its
     * fetch has not finished or has failed, the click does nothing.
     */
    @OnClick({R.id.submit, R.id.choose_access, R.id.choose_community, R.id.choose_visiting_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                createInvitations();
                break;
            case R.id.choose_community:
                if (chooseCommunityOptions != null) {
                    chooseCommunityOptions.show();
                }
                break;
            case R.id.choose_visiting_time:
                if (chooseDateTimePicker != null) {
                    chooseDateTimePicker.show();
                }
                break;
            case R.id.choose_access:
                if (chooseAccessOptions != null) {
                    chooseAccessOptions.show();
                }
                break;
        }
    }

    private void createInvitations() {
        String name = etUserName.getText().toString().trim();
        String phone = etUserPhone.getText().toString().trim();
        String company = etCompanyName.getText().toString().trim();
        String note = txNote.getText().toString().trim();

        // Name is checked before phone, so only the first missing field is reported and nothing is
        // sent.
        if (TextUtils.isEmpty(name)) {
            Tips.showErrorShort(this, CustomerApplication.getResString(R.string.name_hint));
        } else if (TextUtils.isEmpty(phone)) {
            Tips.showErrorShort(this, CustomerApplication.getResString(R.string.phone_hint));
        } else {
            showProgressDialog();
            Map<String, Object> info = new HashMap<>();
            info.put("name", name);
            info.put("phone_num", phone);
            info.put("expect_arrival_date", TimeUtils.getTime(selectedDate, "yyyy-MM-dd HH:mm"));
            try {
                // Arrival time is given as minutes after midnight from the hour alone: 14:45 gives
                // 14 * 60 = 840, and the minutes are dropped. If parsing fails, 20 * 60 = 1200 is
                // sent.
                info.put("expect_arrival_time", Integer.parseInt(TimeUtils.getTime(selectedDate, "HH")) * 60);
            } catch (Exception e) {
                e.printStackTrace();
                info.put("expect_arrival_time", 20 * 60); // 发生错误就取下午8点吧
            }
            // Without fetched types, the label text is not used and the fixed type "_visitor" is
            // sent.
            info.put("visitor_type", reasons.isEmpty() ? "_visitor" : access.getText().toString());
            info.put("request_type", "invite");

            // Company and note are optional keys, left out of the map when empty.
            if (!TextUtils.isEmpty(company)) {
                info.put("company", company);
            }

            if (!TextUtils.isEmpty(note)) {
                info.put("note", note);
            }

            Visitors visitors = new Visitors();
            visitors.location_id = location_id;
            visitors.info = info;
            // The same location_id goes both as the request argument and inside the body.
            getTalviliaApi().postVisitors(location_id, visitors).enqueue(new Callback<VisitsModel>() {
                @Override
                public void onResponse(Call<VisitsModel> call, Response<VisitsModel> response) {
                    if (response.isSuccessful()) {
                        VisitsModel bean = response.body();
                        // Only a non-null body counts as success. It opens the success screen with
                        // the new visit id, closes this screen and posts RefreshEvent(true, false)
                        // for listeners; the progress dialog is dismissed on every path.
                        if (bean != null) {
                            ActivityManager.startAppointmentSuccessActivity(LnviteVisitorsActivity.this, bean.id);
                            LnviteVisitorsActivity.this.finish();
                            EventBus.getDefault().post(new RefreshEvent(true, false));
                        } else {
                            Tips.showShort(LnviteVisitorsActivity.this, CustomerApplication.getResString(R.string.submit_abnormal));
                        }
                    } else {
                        ErrorUtil.handleError(LnviteVisitorsActivity.this, response);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<VisitsModel> call, Throwable t) {
                    dismissProgressDialog();
                    ErrorUtil.handleError(LnviteVisitorsActivity.this, t);
                }
            });
        }
    }

    /**
     * Loads visitor types from the visit settings and builds the visitor-type picker from them.
     */
    private void getVisitReasons() {
        showProgressDialog();
        getTalviliaApi().getVisitSettings().enqueue(new Callback<VisitSettingsModel>() {
            @Override
            public void onResponse(Call<VisitSettingsModel> call, Response<VisitSettingsModel> response) {
                if (response.isSuccessful()) {
                    VisitSettingsModel result = response.body();
                    // Cleared first so that a repeated load replaces the list instead of appending
                    // to it.
                    reasons.clear();
                    // Any missing level of the nested settings leaves the list empty.
                    if (result != null && result.config != null && result.config.signin != null && result.config.signin.visitor_types != null) {
                        for (VisitorTypesModel item : result.config.signin.visitor_types) {
                            reasons.add(item.name);
                        }
                    }
                    // With no types, the label is left untouched and chooseAccessOptions stays
                    // null; otherwise the first type is preselected.
                    if (reasons.size() > 0) {
                        access.setText(reasons.get(0));
                        chooseAccessOptions = selectorUtils.OptionsPicker(LnviteVisitorsActivity.this, CustomerApplication.getResString(R.string.access), new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // options1 indexes reasons, since the picker was built from that
                                // list with index 0 preselected.
                                access.setText(reasons.get(options1));
                            }
                        }, reasons, 0);
                    }
                } else {
                    ErrorUtil.handleError(LnviteVisitorsActivity.this, response);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<VisitSettingsModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(LnviteVisitorsActivity.this, t);
            }
        });
    }

    /**
     * Fetches the cities with their locations on an IO thread. On the main thread it fills the two
     * picker lists, finds the current location's indexes and builds the community picker.
     */
    private void getCities() {
        TalviliaApiServiceGenerator.createRxService(ApiService.class)
                .getCities(CustomizedConfiguration.isQueryHomeCities())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<CitiesModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped here, so the community picker stays null and the label
                    // keeps the current location.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<CitiesModel> result) {

                        if (result != null) {
                            options1Items.addAll(result);
                            for (CitiesModel item : options1Items) {
                                options2Items.add(item.locations);
                            }
                        }

                        // Matches the current city by id. With several matches the last one wins;
                        // with none, option1 keeps its value, which is 0 at first.
                        for (int i = 0; i < options1Items.size(); i++) {
                            CitiesModel cityitem = options1Items.get(i);
                            if (currentLocation.city != null && cityitem.id.equals(currentLocation.city.id)) {
                                option1 = i;
                            }
                        }

                        // Locations within the chosen city are matched by name, not by id.
                        for (int j = 0; j < options2Items.get(option1).size(); j++) {
                            LocationModel item2 = options2Items.get(option1).get(j);
                            if (item2.name.equals(currentLocation.name)) {
                                option2 = j;
                            }
                        }

                        //选项选择器
                        chooseCommunityOptions = selectorUtils.OptionsPicker(LnviteVisitorsActivity.this, CustomerApplication.getResString(R.string.choose_shop), new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int op2, int options3, View v) {
                                // Picking index 1 and then 0 shows city 1's name, " · " and that
                                // city's first location, and takes that location's id for the next
                                // submit.
                                community.setText(options1Items.get(options1).getName() + " · " + options2Items.get(options1).get(op2).name);
                                location_id = options2Items.get(options1).get(op2).id;
                                option1 = options1;
                                option2 = op2;
                            }
                        }, options1Items, options2Items, LnviteVisitorsActivity.this.option1, LnviteVisitorsActivity.this.option2);
                    }
                });
    }
}
