/*
 * Backs a grid of app tiles and sends a tapped tile to its screen. getView reuses recycled
 * item_app views and refreshes the name, icon and listener for each position. The listener calls
 * open, which ignores tiles without a url and opens non-native tiles as web pages. For native
 * tiles it matches the url's last path segment against a fixed set of names, each mapped to one
 * ActivityManager start call.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.AppModulesModel;

import java.util.List;

/**
 * The home page's app grid: icon (a resource for local tiles such as "more", else the icon url)
 * and name. A tap opens the app: a "native" app names its screen by the last part of its url
 * (talvilia://server/&lt;screen&gt;, screens listed in open()); any other app is a web page opened
 * at its url. The list is held by reference.
 */
public class ScrollGridViewAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<AppModulesModel> apps;

    public ScrollGridViewAdapter(Activity activity, List<AppModulesModel> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public AppModulesModel getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_app, parent, false);
        }
        final AppModulesModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        // A nonzero iconRes wins over the url; zero means there is no local resource, so Glide
        // loads the icon url with a placeholder.
        if (model.iconRes != 0) {
            icon.setImageResource(model.iconRes);
        } else {
            Glide.with(activity).load(model.icon).placeholder(R.drawable.img_placeholder).into(icon);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(model);
            }
        });
        return convertView;
    }

    private void open(AppModulesModel model) {
        // A tile with a null or empty url does nothing on tap, whatever its type.
        if (TextUtils.isEmpty(model.url)) {
            return;
        }
        // Any type other than exactly "native", including null, opens a web page titled with the
        // tile name, with model.url passed as both the third and fourth arguments.
        if (!"native".equals(model.type)) {
            ActivityManager.startJavaScriptWebActivity(activity, new Intent(), model.name, model.url, model.url, "");
            return;
        }
        String screen = Uri.parse(model.url).getLastPathSegment();
        if ("more_more".equals(screen)) {
            ActivityManager.startMoreFunctionsActivity(activity);
        } else if ("entrance_guard".equals(screen)) {
            ActivityManager.startEntranceGuardActivity(activity);
        } else if ("meeting_room".equals(screen)) {
            // Meeting rooms are the one case that also passes the current location and the kind
            // "meeting_room".
            ActivityManager.startMeetingListActivity(activity, CustomerApplication.getCurrentLocation(), "meeting_room");
        } else if ("desk_reservation".equals(screen)) {
            ActivityManager.startStationReservationActivity(activity);
        } else if ("visitors".equals(screen)) {
            // The visitors screen is started with the argument "invite".
            ActivityManager.startMyLnviteVisitorsActivity(activity, "invite");
        } else if ("service_providers".equals(screen)) {
            ActivityManager.startServiceProviderActivity(activity);
        } else if ("scan".equals(screen)) {
            ActivityManager.startCaptureActivity(activity);
        } else if ("service_orders".equals(screen)) {
            ActivityManager.startSerivceOrderActivity(activity);
        } else if ("value_added_services".equals(screen)) {
            ActivityManager.startValueAddedServicesListActivity(activity);
        }
    }
}
