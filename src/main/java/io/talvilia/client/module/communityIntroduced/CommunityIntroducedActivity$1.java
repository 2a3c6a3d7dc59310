package io.talvilia.client.module.communityIntroduced;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;

/**
 * A tap on the map moves it back to the community's position, once that position is known.
 */
class CommunityIntroducedActivity$1 implements AMap.OnMapClickListener {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$1(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        if (activity.latLng != null) {
            activity.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(activity.latLng));
        }
    }
}
