/*
 * Binds the toolbar, progress bar and WebView of JavaScriptWebActivity by id into its fields, with
 * Finder failing when a required view is missing. unbind nulls those fields and the held target,
 * so calling it a second time throws IllegalStateException.
 */
package io.talvilia.client.module.activitys;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.webViewJSBridge.KBBridgeWebView;

public class JavaScriptWebActivity_ViewBinding<T extends JavaScriptWebActivity> implements Unbinder {
    protected T target;

    public JavaScriptWebActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
        target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", KBBridgeWebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolBar = null;
        target.progressBar = null;
        target.webView = null;

        this.target = null;
    }
}
