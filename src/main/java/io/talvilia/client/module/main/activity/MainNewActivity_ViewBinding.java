/*
 * Fills MainNewActivity's tab layout and its no-scroll view pager from the source view at bind
 * time, and sets both back to null on unbind. Construction and unbind come as a pair: the
 * constructor takes the target, unbind releases it once, and any further unbind throws.
 */
package io.talvilia.client.module.main.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.centrifugal.centrifuge.android.Centrifugo;
import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.DataMessageListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.BaseHomeCompatActivity;
import io.talvilia.client.event.ExitEvent;
import io.talvilia.client.event.RefreshNotificationsEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.event.UnreadCountEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.RealtimeToKenModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.main.fragment.HomePageFragment;
import io.talvilia.client.module.main.fragment.HomePostsListFragment;
import io.talvilia.client.module.main.fragment.MessageNotificationsFragment;
import io.talvilia.client.module.main.fragment.PersonalCenterFragment;
import io.talvilia.client.module.main.fragment.SchedulesFragment;
import io.talvilia.client.recevier.BluetoothReceiver;
import io.talvilia.client.util.CheckUpdate;
import io.talvilia.client.util.UrlConnectionUtil;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.HomeUtils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.WebUtil;
import io.talvilia.client.view.NoScrollViewPager;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the views and click methods of MainNewActivity (generated style).
 */
public class MainNewActivity_ViewBinding<T extends MainNewActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to find the activity and treats null
   * as already cleared.
   */
  protected T target;

  /**
   * Runs at bind time; source is the root the finder searches, which is an activity or a view
   * depending on the finder.
   */
  public MainNewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    // commonTabLayout must be a CommonTabLayout with this id; a missing view or another type makes
    // the lookup throw, naming the field in its message.
    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // The field is typed NoScrollViewPager, so the layout view must be that class or a subclass of
    // it, not a plain ViewPager.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here rather than touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields drops the activity's references to the views, so they cannot be used
    // after unbind without binding again.
    target.commonTabLayout = null;
    target.viewPager = null;
    // Releasing the target last lets the check above catch any repeat call.
    this.target = null;
  }
}
