package io.talvilia.client.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.Utils;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds the views and click methods of EnterTheLoginActivity (generated style).
 */
public class EnterTheLoginActivity_ViewBinding<T extends EnterTheLoginActivity> implements Unbinder {
  protected T target;
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  public EnterTheLoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.welcome = finder.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", TextView.class);
    target.shutDown = finder.findRequiredViewAsType(source, R.id.shut_down, "field 'shutDown'", ImageView.class);
    target.randomWalk = finder.findRequiredViewAsType(source, R.id.random_walk, "field 'randomWalk'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.shut_down, "method 'onClick'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_create, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.random_walk, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.welcome = null;
    target.shutDown = null;
    target.randomWalk = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    this.target = null;
  }
}
