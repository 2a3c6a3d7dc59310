package io.talvilia.client.module.mettingRoom.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.bumptech.glide.Glide;
import io.talvilia.client.R;
import io.talvilia.client.api.ApiService;
import io.talvilia.client.api.BaseObserver;
import io.talvilia.client.api.ResultCallback;
import io.talvilia.client.base.AppConstants;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.MeetingRoomModel;
import io.talvilia.client.model.MeetingRoomsModel;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.ImageUrlUtil;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.expandtab.MenuView;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.Subscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds the views and click methods of MeetingListActivity.ChooseSpacesViewHolder (generated style).
 */
public class MeetingListActivity$ChooseSpacesViewHolder_ViewBinding<T extends MeetingListActivity.ChooseSpacesViewHolder> implements Unbinder {
  protected T target;

  public MeetingListActivity$ChooseSpacesViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.spacesName = finder.findRequiredViewAsType(source, R.id.spaces_name, "field 'spacesName'", TextView.class);
    target.spacesAddress = finder.findRequiredViewAsType(source, R.id.spaces_address, "field 'spacesAddress'", TextView.class);
    target.listingPrice = finder.findRequiredViewAsType(source, R.id.listing_price, "field 'listingPrice'", TextView.class);
    target.ivSpacesBg = finder.findRequiredViewAsType(source, R.id.iv_spaces_bg, "field 'ivSpacesBg'", ImageView.class);
    target.rl_location = finder.findRequiredViewAsType(source, R.id.rl_location, "field 'rl_location'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.spacesName = null;
    target.spacesAddress = null;
    target.listingPrice = null;
    target.ivSpacesBg = null;
    target.rl_location = null;
    this.target = null;
  }
}
