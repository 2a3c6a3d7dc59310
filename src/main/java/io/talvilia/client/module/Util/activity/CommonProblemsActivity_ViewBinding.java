/*
 * Copies the toolbar and problems text view into the target activity's fields and sends debounced
 * taps on the post-data view to onClickPostData. unbind clears the fields and the listener, and
 * throws if called twice.
 */
package io.talvilia.client.module.Util.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class CommonProblemsActivity_ViewBinding<T extends CommonProblemsActivity> implements Unbinder {

    protected T target;

    /**
     * The post-data view has no field on the activity. It is kept here only so unbind can remove
     * its listener.
     */
    private View tvPostDataView;

    public CommonProblemsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.tvProbilems = finder.findRequiredViewAsType(source, R.id.tv_probilems, "field 'tvProbilems'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_post_data, "method 'onClickPostData'");
        tvPostDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickPostData();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.toolbar = null;
        target.tvProbilems = null;

        // Detaching the listener keeps taps from calling onClickPostData on a released activity.
        tvPostDataView.setOnClickListener(null);
        tvPostDataView = null;


        this.target = null;
    }
}
