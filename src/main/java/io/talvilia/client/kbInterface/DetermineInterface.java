/*
 * Callback pair for a dialog's confirm and cancel choices.
 */
package io.talvilia.client.kbInterface;

public interface DetermineInterface {
    public void onDetermine();

    public void onCancel();
}
