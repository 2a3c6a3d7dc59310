/*
 * Connects the views of a PersonalCenterActivity layout to fields of that activity and routes four
 * clickable views (edit_data, exit, icon_personal_center, view_more) to its onClick. The
 * constructor looks up each view by id through the Finder, assigns it into the activity, and for
 * each clickable view also keeps the View in a field of this binding and attaches a debouncing
 * listener. unbind undoes this: it nulls the activity's view fields, removes the four listeners
 * through the stored views and clears target. Build it once per layout and call unbind at most
 * once, since a second call throws.
 */
package io.talvilia.client.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.flowTag.FlowTagLayout;

public class PersonalCenterActivity_ViewBinding<T extends PersonalCenterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind sets it back to null, which is how it detects a
   * second call.
   */
  protected T target;

  /**
   * Kept apart from target.editData because unbind nulls the activity's fields first and still
   * needs this reference to detach the click listener.
   */
  private View editDataView;

  private View exitView;

  private View iconPersonalCenterView;

  private View viewMoreView;

  /**
   * source is the object the Finder searches for the ids. Each description string names the field
   * (and method, for clickable views) so that a missing view or a view of the wrong type fails
   * with a message pointing at that member.
   */
  public PersonalCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is fetched untyped so that one View object can be cast
    // into the activity field, stored here and given a listener.
    View view;
    target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RelativeLayout.class);
    // The lookup and the type check are two steps here, unlike the fields above, so that the plain
    // View can be kept and given a listener after castView has checked it.
    view = finder.findRequiredView(source, R.id.edit_data, "field 'editData' and method 'onClick'");
    target.editData = finder.castView(view, R.id.edit_data, "field 'editData'", TextView.class);
    editDataView = view;
    // The listener holds the activity strongly, so it must be removed in unbind to stop the view
    // reaching the activity after unbinding.
    view.setOnClickListener(new EditDataClickListener(this, target));
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    target.llSkills = finder.findRequiredViewAsType(source, R.id.ll_skills, "field 'llSkills'", LinearLayout.class);
    target.llInterest = finder.findRequiredViewAsType(source, R.id.ll_interest, "field 'llInterest'", LinearLayout.class);
    target.llIntroduction = finder.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    target.subtitle = finder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.skills = finder.findRequiredViewAsType(source, R.id.skills, "field 'skills'", FlowTagLayout.class);
    target.interest = finder.findRequiredViewAsType(source, R.id.interest, "field 'interest'", FlowTagLayout.class);
    target.myTIntroduction = finder.findRequiredViewAsType(source, R.id.my_t_introduction, "field 'myTIntroduction'", TextView.class);
    target.llWhereCompany = finder.findRequiredViewAsType(source, R.id.ll_where_company, "field 'llWhereCompany'", LinearLayout.class);
    target.llCommunity = finder.findRequiredViewAsType(source, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", NoScrollListView.class);
    target.llList = finder.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = finder.castView(view, R.id.exit, "field 'exit'", ImageView.class);
    exitView = view;
    view.setOnClickListener(new ExitClickListener(this, target));
    view = finder.findRequiredView(source, R.id.icon_personal_center, "field 'iconPersonalCenter' and method 'onClick'");
    target.iconPersonalCenter = finder.castView(view, R.id.icon_personal_center, "field 'iconPersonalCenter'", ImageView.class);
    iconPersonalCenterView = view;
    view.setOnClickListener(new IconPersonalCenterClickListener(this, target));
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.contentMain = finder.findRequiredViewAsType(source, R.id.content_main, "field 'contentMain'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore' and method 'onClick'");
    target.viewMore = finder.castView(view, R.id.view_more, "field 'viewMore'", TextView.class);
    viewMoreView = view;
    view.setOnClickListener(new ViewMoreClickListener(this, target));
    target.personalCenterBg = finder.findRequiredViewAsType(source, R.id.personal_center_bg, "field 'personalCenterBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the guard keeps the listener removal below from
    // running on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to views of a layout that is being
    // released.
    target.userIcon = null;
    target.scrollView = null;
    target.icon = null;
    target.editData = null;
    target.name = null;
    target.gender = null;
    target.llSkills = null;
    target.llInterest = null;
    target.llIntroduction = null;
    target.subtitle = null;
    target.skills = null;
    target.interest = null;
    target.myTIntroduction = null;
    target.llWhereCompany = null;
    target.llCommunity = null;
    target.list = null;
    target.llList = null;
    target.linearLayout = null;
    target.exit = null;
    target.iconPersonalCenter = null;
    target.title = null;
    target.contentMain = null;
    target.viewMore = null;
    target.personalCenterBg = null;

    // The listeners are removed through the views stored in this binding, since the matching
    // activity fields were nulled just above.
    editDataView.setOnClickListener(null);
    editDataView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    iconPersonalCenterView.setOnClickListener(null);
    iconPersonalCenterView = null;
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;

    // Cleared last, so that a later unbind call hits the guard above.
    this.target = null;
  }

  /**
   * Sends clicks on edit_data to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class EditDataClickListener extends DebouncingOnClickListener {
    final PersonalCenterActivity_ViewBinding binding;
    /**
     * The activity whose onClick receives the click; it is the same object as the binding's
     * target.
     */
    final PersonalCenterActivity target;

    EditDataClickListener(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      // All four listeners call the same onClick and pass the clicked view, which is the only way
      // that method can tell the four sources apart.
      target.onClick(p0);
    }
  }

  /**
   * Sends clicks on exit to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class ExitClickListener extends DebouncingOnClickListener {
    final PersonalCenterActivity_ViewBinding binding;
    final PersonalCenterActivity target;

    ExitClickListener(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Sends clicks on icon_personal_center to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class IconPersonalCenterClickListener extends DebouncingOnClickListener {
    final PersonalCenterActivity_ViewBinding binding;
    final PersonalCenterActivity target;

    IconPersonalCenterClickListener(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }

  /**
   * Sends clicks on view_more to onClick. DebouncingOnClickListener filters out rapid
   * repeated clicks.
   */
  private static class ViewMoreClickListener extends DebouncingOnClickListener {
    final PersonalCenterActivity_ViewBinding binding;
    final PersonalCenterActivity target;

    ViewMoreClickListener(PersonalCenterActivity_ViewBinding binding, PersonalCenterActivity target) {
      this.binding = binding;
      this.target = target;
    }

    @Override
    public void doClick(View p0) {
      target.onClick(p0);
    }
  }
}
