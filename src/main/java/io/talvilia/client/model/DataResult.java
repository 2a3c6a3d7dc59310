package io.talvilia.client.model;

/**
 * Answer wrapped as {"status", "message", "data"}; status "ok" means data holds the result,
 * otherwise message says why not.
 */
public class DataResult<T> {
    public String status;
    public String message;
    public T data;

    public boolean isOk() {
        return "ok".equalsIgnoreCase(status);
    }
}
