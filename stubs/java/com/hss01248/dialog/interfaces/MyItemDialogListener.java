// Stand-in for the hss01248 DialogUtil library, which no registry serves: what a bottom item
// dialog reports, the item tapped (its text and position) or its bottom button.
package com.hss01248.dialog.interfaces;

public abstract class MyItemDialogListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
