// Stand-in for the ymex banner library, which no registry serves: told when a banner page is
// tapped, with its view, its data item and its position.
package cn.ymex.widget.banner.callback;

import android.view.View;

public interface OnClickBannerListener<V extends View, T> {
    void onClickBanner(V view, T data, int position);
}
