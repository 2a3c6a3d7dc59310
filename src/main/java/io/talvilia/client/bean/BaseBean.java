package io.talvilia.client.bean;

/**
 * Error body of a failed request: {"status", "type", "message"}.
 */
public class BaseBean {
    public String status;
    public String type;
    public String message;
}
