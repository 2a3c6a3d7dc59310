package io.talvilia.client.model;

/**
 * Error body of a failed request: {"status", "type", "message"}.
 */
public class RespError {
    public String status;
    public String type;
    public String message;

    public String getMessage() {
        return message;
    }
}
