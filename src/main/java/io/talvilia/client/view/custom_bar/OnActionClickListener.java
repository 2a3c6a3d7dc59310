/*
 * Click callback for a custom bar action that takes no arguments.
 */
package io.talvilia.client.view.custom_bar;

public interface OnActionClickListener {
    void onClick();
}
