/*
 * Empty class with no fields or methods.
 */
package io.talvilia.client.manager;

public class LockDeviceManager {
}
