// Stand-in for the ymex banner library, which no registry serves: shows one data item in the view
// of its banner page.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface BindViewCallBack<V extends View, T> {
    void bindView(V view, T data, int position);
}
