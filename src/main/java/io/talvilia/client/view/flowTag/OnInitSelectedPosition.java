/*
 * Callback that answers, for each position, whether it counts as selected.
 */
package io.talvilia.client.view.flowTag;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);

}
