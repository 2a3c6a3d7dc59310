package io.talvilia.client.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder of one row showing a T.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
