/*
 * Callback that receives the FlowTagLayout, the clicked child view and its position.
 */
package io.talvilia.client.view.flowTag;

import android.view.View;

public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);

}
