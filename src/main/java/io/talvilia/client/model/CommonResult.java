package io.talvilia.client.model;

/**
 * Answer of GET uploads/token: the upload token and the base url of the uploaded files.
 */
public class CommonResult {
    public String token;
    public String baseUrl;
}
