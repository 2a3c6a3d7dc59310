/*
 * Binds the views and click handlers that EntranceGuardNewActivity declares, and clears them
 * again. The constructor looks up each required view by id in the given source, casts it to its
 * field type and stores it on the target. Eight views get a listener that forwards to
 * target.onClick, and these views are kept in fields so that unbind can detach them. unbind nulls
 * every bound field and listener and then clears target, so a second call throws
 * IllegalStateException.
 */
package io.talvilia.client.module.lock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.airbnb.lottie.LottieAnimationView;

import io.talvilia.client.R;
import io.talvilia.client.view.CircleLayout;

import org.aicaprio.curtainview.CurtainView;

/**
 * The type bound T lets the activity or any subclass be bound; the binding holds the target until
 * unbind.
 */
public class EntranceGuardNewActivity_ViewBinding<T extends EntranceGuardNewActivity>
        implements Unbinder {
    /**
     * Stays set until unbind clears it; the null check in unbind relies on that.
     */
    protected T target;

    /**
     * The views given forwarding listeners are kept here so that unbind can remove those listeners
     * later.
     */
    private View automatic_printingView;
    private View rl_not_foundView;
    private View rl_scan_toView;
    private View title_backView;
    private View title_historyView;
    private View linear_layoutView;
    private View tv_bindingView;
    private View tv_common_problemsView;

    public EntranceGuardNewActivity_ViewBinding(final T target,
                                                Finder source,
                                                Object object) {
        this.target = target;
        target.rlTitle = source.findRequiredViewAsType(object, R.id.rl_title, "field 'rlTitle'",
                RelativeLayout.class);
        target.placeholderLayout = source.findRequiredViewAsType(object, R.id.placeholder_layout, "field 'placeholderLayout'",
                LinearLayout.class);
        target.mCurtainView = source.findRequiredViewAsType(object, R.id.curtain_view, "field 'mCurtainView'",
                CurtainView.class);
        // A view that is both a field and a click target is looked up once: it is cast for the
        // field, kept for unbind and given the listener. The description names both uses, so a
        // missing view is reported against the field and the method.
        View view = source.findRequiredView(object, R.id.automatic_printing, "field 'mAutomaticPrinting' and "
                + "method 'onClick'");
        target.mAutomaticPrinting = source.castView(view, R.id.automatic_printing, "field 'mAutomaticPrinting'",
                LottieAnimationView.class);
        automatic_printingView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the activity's shared handler, which switches on the view id.
                target.onClick(v);
            }
        });
        target.mLinearLayoutTitle = source.findRequiredViewAsType(object, R.id.linear_layout_title,
                "field 'mLinearLayoutTitle'", LinearLayout.class);
        target.rlScanning = source.findRequiredViewAsType(object, R.id.rl_scanning, "field 'rlScanning'",
                RelativeLayout.class);
        target.corrugatedScanning = source.findRequiredViewAsType(object, R.id.corrugated_scanning, "field 'corrugatedScanning'"
                , LottieAnimationView.class);
        target.circelayout = source.findRequiredViewAsType(object, R.id.circelayout, "field 'circelayout'",
                CircleLayout.class);
        target.rlNotOpen = source.findRequiredViewAsType(object, R.id.rl_not_open,
                "field 'rlNotOpen'", RelativeLayout.class);
        // Same pattern as automatic_printing: one lookup serves the rlNotFound field, the stored
        // view and the click listener.
        View view2 = source.findRequiredView(object, R.id.rl_not_found, "field 'rlNotFound' "
                + "and method 'onClick'");
        target.rlNotFound = source.castView(view2, R.id.rl_not_found,
                "field 'rlNotFound'", RelativeLayout.class);
        rl_not_foundView = view2;
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        // Same lookup-once pattern for rlScanTo, which also triggers a manual rescan in the
        // activity.
        View view3 = source.findRequiredView(object, R.id.rl_scan_to, "field 'rlScanTo' and "
                + "method 'onClick'");
        target.rlScanTo = source.castView(view3, R.id.rl_scan_to,
                "field 'rlScanTo'", RelativeLayout.class);
        rl_scan_toView = view3;
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        // Plain field bindings with no click handler; findRequiredViewAsType fails with the given
        // description if the view is absent or of another type.
        target.rlScan = source.findRequiredViewAsType(object, R.id.rl_scan,
                "field 'rlScan'", RelativeLayout.class);
        target.scanToNumbe = source.findRequiredViewAsType(object, R.id.scan_to_numbe,
                "field 'scanToNumbe'", TextView.class);
        target.bindingCard = source.findRequiredViewAsType(object, R.id.binding_card, "field 'bindingCard'",
                RelativeLayout.class);
        // Views that only carry a click handler are stored here and not on the target, because the
        // activity declares no field for them.
        title_backView = source.findRequiredView(object, R.id.title_back, "method 'onClick'");
        title_backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        title_historyView = source.findRequiredView(object, R.id.title_history, "method 'onClick'");
        title_historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        linear_layoutView = source.findRequiredView(object, R.id.linear_layout, "method 'onClick'");
        linear_layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        tv_bindingView = source.findRequiredView(object, R.id.tv_binding, "method 'onClick'");
        tv_bindingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        tv_common_problemsView = source.findRequiredView(object, R.id.tv_common_problems, "method 'onClick'");
        tv_common_problemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy is checked first, so unbind works only once per binding.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // All fourteen fields assigned in the constructor are nulled, so the activity holds no
        // references to the views.
        target.rlTitle = null;
        target.placeholderLayout = null;
        target.mCurtainView = null;
        target.mAutomaticPrinting = null;
        target.mLinearLayoutTitle = null;
        target.rlScanning = null;
        target.corrugatedScanning = null;
        target.circelayout = null;
        target.rlNotOpen = null;
        target.rlNotFound = null;
        target.rlScanTo = null;
        target.rlScan = null;
        target.scanToNumbe = null;
        target.bindingCard = null;

        // Removing each listener drops the anonymous class that holds a reference to the activity;
        // the stored views are then released.
        automatic_printingView.setOnClickListener(null);
        automatic_printingView = null;
        rl_not_foundView.setOnClickListener(null);
        rl_not_foundView = null;
        rl_scan_toView.setOnClickListener(null);
        rl_scan_toView = null;
        title_backView.setOnClickListener(null);
        title_backView = null;
        title_historyView.setOnClickListener(null);
        title_historyView = null;
        linear_layoutView.setOnClickListener(null);
        linear_layoutView = null;
        tv_bindingView.setOnClickListener(null);
        tv_bindingView = null;
        tv_common_problemsView.setOnClickListener(null);
        tv_common_problemsView = null;

        // Clearing target last makes any later unbind call fail the guard above.
        this.target = null;
    }
}
