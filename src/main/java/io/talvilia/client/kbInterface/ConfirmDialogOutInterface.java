/*
 * Callback that a confirm dialog fires when done, passing a type and a ticket string.
 */
package io.talvilia.client.kbInterface;

public interface ConfirmDialogOutInterface {
    public void complete(int type, String ticket);
}
