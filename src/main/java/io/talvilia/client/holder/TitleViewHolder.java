/*
 * Keeps a row's root view and its R.id.tv_title TextView, which the constructor looks up once.
 */
package io.talvilia.client.holder;

import android.view.View;
import android.widget.TextView;

import io.talvilia.client.R;

public class TitleViewHolder {
    public TextView tvTitle;
    public View view;

    public TitleViewHolder(View view) {
        this.view = view;
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }
}
