/*
 * Checked exception that carries only a message string.
 */
package io.talvilia.client.manager;

public class LockScanException extends Exception {
    public LockScanException(String message) {
        super(message);
    }
}
