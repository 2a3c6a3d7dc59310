// Stand-in for the ymex banner library, which no registry serves: makes the view of one banner
// page (without it a page is an AppCompatImageView).
package cn.ymex.widget.banner.callback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface CreateViewCallBack {
    View createView(Context context, ViewGroup parent, int viewType);
}
