package io.talvilia.client.model;

/**
 * Answer wrapped as {"status", "data"}; status "success" means data holds the result.
 */
public class RespData<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
