package io.talvilia.client.view.spannablestream.click;

import io.talvilia.client.view.spannablestream.interfacer.IClickable;

/**
 * Just a simple extends realize of OnSpannableClickListener.
 */
public abstract class SimpleSpannableClickListener implements IClickable.OnSpannableClickListener {
    /**
     * Empty default, so subclasses need only implement onSpannableItemClick.
     */
    @Override
    public void onPressedStateChanged(boolean pressed) {
    }
}
