// Stand-in for the Android-PickerView library (3.x), which no registry serves: told when a picker
// closes, with the picker as argument.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
