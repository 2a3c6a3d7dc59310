/*
 * Shows the outcome of a visit request or invitation, fetched by id. onCreate reads the
 * "visits_id" extra, shows a loading label and calls getVisit. getVisit loads the visit on an IO
 * thread and, on success, stores it in visitsModel and calls updateUI on the main thread. updateUI
 * picks the title, subtitle, background and share-button visibility from the request type and
 * state, then fills in the optional details and the avatar. The close button finishes the screen,
 * and the share button opens a share popup built from the stored visit.
 */
package io.talvilia.client.module.communityIntroduced;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.CircleTransform;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.visitor.VisitsModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.popup.SharePopupWindow;

import java.text.ParseException;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentSuccessActivity extends BaseCompatActivity {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.instructions) TextView instructions;
    @BindView(R.id.reason) TextView reason;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.company) TextView company;
    @BindView(R.id.invite_share) ImageView inviteShare;
    @BindView(R.id.places) LinearLayout places;
    @BindView(R.id.places_name) TextView placesName;
    @BindView(R.id.ll_visit_at) LinearLayout llVisitAt;
    @BindView(R.id.ll_background) LinearLayout llBackground;
    @BindView(R.id.visiting_time) TextView visitingTime;
    @BindView(R.id.icon) ImageView icon;
    VisitsModel visitsModel;
    private String visitsId;
    @BindView(R.id.load) TextView load;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_success_activity);
        ButterKnife.bind(this);
        visitsId = getIntent().getStringExtra("visits_id");
        // The loading label is hidden only after a successful fetch. On an error response or a
        // thrown error it stays visible.
        load.setVisibility(View.VISIBLE);
        getVisit();
    }


    /**
     * Both ids route here, and the switch on the clicked view's id separates closing from sharing.
     */
    @OnClick({ R.id.shut_down, R.id.invite_share }) public void onClick(View view) {
        switch (view.getId()) {
        case R.id.shut_down:
            finish();
            break;
        case R.id.invite_share:
            // visitsModel is assigned only in getVisit, after a successful fetch; the button is
            // hidden until updateUI shows it. An empty invite_url shows a share-failure toast
            // instead of the popup.
            if (TextUtils.isEmpty(visitsModel.invite_url)) {
                Tips.showShort(AppointmentSuccessActivity.this, CustomerApplication.getResString(R.string.share_failure), true);
            } else {
                String title = CustomerApplication.getResString(R.string.invitation_share);
                // The share text fills invitation_share1 with the current user's name and the
                // location name, or an empty string when the visit has no location.
                String content =
                    Utils.getResourceString(R.string.invitation_share1, UserManager.getUserObject().user.name, visitsModel.location != null ? visitsModel.location.name : "");
                String img = visitsModel.invite_url;
                SharePopupWindow sharePopupWindow = new SharePopupWindow(AppointmentSuccessActivity.this, title, content, img);
                sharePopupWindow.initView();
                // The popup is anchored at the bottom of the share button's window, centred
                // horizontally.
                sharePopupWindow.showAtLocation((View) findViewById(R.id.invite_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            break;
        }
    }

    /**
     * Chooses texts by request_type, compared ignoring case, and by state's toString, compared
     * exactly. A state outside the five groups, or a type other than request or invite, leaves the
     * title and subtitle as the layout set them.
     */
    final void updateUI(VisitsModel visitsModel) {
        // Share starts hidden on every call. Only invite visits in a state other than ended turn
        // it back on, so requests and ended invitations never show it.
        inviteShare.setVisibility(View.GONE);
        if (visitsModel.request_type.equalsIgnoreCase("request")) {
            if (visitsModel.state.toString().equals("waiting_for_approval")
                    || (visitsModel.state.toString().equals("waiting_for_acceptance"))) {
                title.setText(R.string.visit_submitted);
                instructions.setText(R.string.visit_submitted_subtitle);
            } else if (visitsModel.state.toString().equals("approved") || (visitsModel.state.toString()
                .equals("accepted"))) {
                title.setText(R.string.visit_through);
                instructions.setText(R.string.visit_through_subtitle);
            } else if (visitsModel.state.toString().equals("rejected")) {
                title.setText(R.string.visit_refused);
                instructions.setText(R.string.visit_refused_subtitle);
            } else if (visitsModel.state.toString().equals("uncoming")) {
                title.setText(R.string.visit_upcoming);
                instructions.setText(R.string.visit_upcoming_subtitle);
            } else if (visitsModel.state.toString().equals("ended")) {
                title.setText(R.string.visit_end_the);
                instructions.setText(R.string.visit_end_the_subtitle);
            }
        } else if (visitsModel.request_type.equalsIgnoreCase("invite")) {
            if (visitsModel.state.toString().equals("waiting_for_approval")
                    || (visitsModel.state.toString().equals("waiting_for_acceptance"))) {
                title.setText(R.string.invitation_submitted);
                inviteShare.setVisibility(View.VISIBLE);
                instructions.setText(R.string.invitation_submitted_subtitle);
            } else if (visitsModel.state.toString().equals("approved") || (visitsModel.state.toString()
                .equals("accepted"))) {
                title.setText(R.string.invitation_through);
                inviteShare.setVisibility(View.VISIBLE);
                instructions.setText(R.string.invitation_through_subtitle);
            } else if (visitsModel.state.toString().equals("rejected")) {
                title.setText(R.string.invitation_refused);
                inviteShare.setVisibility(View.VISIBLE);
                instructions.setText(R.string.invitation_refused_subtitle);
            } else if (visitsModel.state.toString().equals("uncoming")) {
                title.setText(R.string.invitation_upcoming);
                inviteShare.setVisibility(View.VISIBLE);
                instructions.setText(R.string.invitation_upcoming_subtitle);
            } else if (visitsModel.state.toString().equals("ended")) {
                title.setText(R.string.invitation_end_the);
                instructions.setText(R.string.invitation_end_the_subtitle);
            }
        }

        // The background depends only on the state, not the request type. Approved, accepted and
        // uncoming share one drawable.
        if (visitsModel.state.toString().equals("waiting_for_approval")
                || (visitsModel.state.toString().equals("waiting_for_acceptance"))) {
            llBackground.setBackgroundResource(R.drawable.img_back_yifachu);
        } else if (visitsModel.state.toString().equals("approved") || (visitsModel.state.toString()
            .equals("accepted"))) {
            llBackground.setBackgroundResource(R.drawable.img_back_invite_zhengchang);
        } else if (visitsModel.state.toString().equals("rejected")) {
            llBackground.setBackgroundResource(R.drawable.img_back_beiju);
        } else if (visitsModel.state.toString().equals("uncoming")) {
            llBackground.setBackgroundResource(R.drawable.img_back_invite_zhengchang);
        } else if (visitsModel.state.toString().equals("ended")) {
            llBackground.setBackgroundResource(R.drawable.img_back_fail);
        }
        // The reason label is shown only for the visitor types "_tour" and "_visitor". Any other
        // value leaves it at its layout visibility.
        if (!TextUtils.isEmpty(visitsModel.visitor_type)) {
            if ("_tour".equalsIgnoreCase(visitsModel.visitor_type)) {
                reason.setVisibility(View.VISIBLE);
                reason.setText(R.string.tour);
            } else if ("_visitor".equalsIgnoreCase(visitsModel.visitor_type)) {
                reason.setVisibility(View.VISIBLE);
                reason.setText(R.string.visitors);
            }
        }
        // Name and company are overwritten only when non-empty, so empty values keep the layout's
        // default text.
        if (!TextUtils.isEmpty(visitsModel.name)) {
            name.setText(visitsModel.name);
        }
        if (!TextUtils.isEmpty(visitsModel.company)) {
            company.setText(visitsModel.company);
        }
        if (visitsModel.location != null) {
            if (!TextUtils.isEmpty(visitsModel.location.name)) {
                places.setVisibility(View.VISIBLE);
                placesName.setText(visitsModel.location.name);
            }
        }
        // Parses the arrival date as yyyy-MM-dd and formats it back in the same pattern. If
        // parsing fails, the row is still shown but its text is not set.
        if (!TextUtils.isEmpty(visitsModel.expect_arrival_date)) {
            llVisitAt.setVisibility(View.VISIBLE);
            try {
                visitingTime.setText(TimeUtils.getTime(TimeUtils.stringToDate(visitsModel.expect_arrival_date, "yyyy-MM-dd"), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //头像展示
        if (visitsModel.visitor != null && !TextUtils.isEmpty(visitsModel.visitor.getAvatar(AppConstants.ImageSize.SMALL))) {
            Glide.with(CustomerApplication.getContext())
                .load(visitsModel.visitor.getAvatar(AppConstants.ImageSize.SMALL))
                .placeholder(R.drawable.img_icon_mail)
                .error(R.drawable.img_icon_mail)
                .transform(new CircleTransform(CustomerApplication.getContext()))
                .into(icon);
        } else if (visitsModel.host != null && !TextUtils.isEmpty(visitsModel.host.getAvatar(AppConstants.ImageSize.SMALL))){
            Glide.with(CustomerApplication.getContext())
                    .load(visitsModel.host.getAvatar(AppConstants.ImageSize.SMALL))
                    .placeholder(R.drawable.img_icon_mail)
                    .error(R.drawable.img_icon_mail)
                    .transform(new CircleTransform(CustomerApplication.getContext()))
                    .into(icon);
        }else {
            Glide.with(CustomerApplication.getContext())
                    .load(R.drawable.img_icon_mail)
                    .transform(new CircleTransform(CustomerApplication.getContext()))
                    .into(icon);
        }

    }
    /**
     * Subscribes on IO and observes on the main thread so that updateUI can touch views. A result
     * that is not ok shows its message as a toast, and a thrown error goes to ErrorUtil.
     */
    private void getVisit() {
        getTalviliaApi().getVisit(visitsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visitsModelDataResult -> {
            if (visitsModelDataResult.isOk()) {
                load.setVisibility(View.GONE);
                visitsModel = visitsModelDataResult.data;
                updateUI(visitsModel);
            } else {
                Tips.showShort(AppointmentSuccessActivity.this, visitsModelDataResult.message, true);
            }
        }, throwable -> ErrorUtil.handleError(AppointmentSuccessActivity.this, throwable));
    }
}
