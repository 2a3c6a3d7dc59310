package io.talvilia.client.view.spannablestream.interfacer;

import android.view.View;

/**
 * interface for adding click event to TextView.
 */
public interface IClickable {
    /**
     * Each setClickText returns T, so calls can be chained on the same target view.
     */
    interface TextSetting<T> {
        /** Get the target AddTextView. <br/>
         * @param clickText The clickText should be click on.
         * @return instance of the target AddTextView.
         */
        T setClickText(final CharSequence clickText);
        /** Get the target AddTextView. <br/>
         * <p><b>Don't</b> use absolute position setting commonly(Consider unicode!).
         * @param startPostion the start position of the clickText.
         * @param endPosition the end position of the clickText.
         * @return instance of the target AddTextView.
         */
        T setClickText(final CharSequence clickText, final int startPostion, final int endPosition);

    }

    /**
     * Clicks and press changes come separately, so a listener can change the look on press and
     * release without treating them as clicks.
     */
    interface OnSpannableClickListener {
        /** The Callback method of clickText.
         * @param widget the target AddTextView.
         * @param clickText the clickText should be click on.
         */
        void onSpannableItemClick(final View widget, final CharSequence clickText);
        /** Callback method of pressed state change.
         * @param pressedState the pressed state of widget.
         */
        void onPressedStateChanged(final boolean pressedState);
    }
}
