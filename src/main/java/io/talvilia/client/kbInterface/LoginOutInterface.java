/*
 * Callback pair for confirming or cancelling a log out.
 */
package io.talvilia.client.kbInterface;

public interface LoginOutInterface {
    public void loginOutConfirm();

    void loginOutCancel();
}
