package io.talvilia.client.model;

/**
 * Answer wrapped in a "response" member.
 */
public class BaseResult<T> {
    public T response;
}
