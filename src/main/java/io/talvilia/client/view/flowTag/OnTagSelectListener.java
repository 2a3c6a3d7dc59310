/*
 * Callback that receives the FlowTagLayout and the list of selected positions.
 */
package io.talvilia.client.view.flowTag;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
