package io.talvilia.client.model;

/**
 * Plain answer of a request whose body only carries a status.
 */
public class BaseModel {
    public String status;
    public String message;
}
