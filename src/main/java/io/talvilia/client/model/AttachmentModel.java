/*
 * Serializable holder of one attachment's url, its only field.
 */
package io.talvilia.client.model;

import java.io.Serializable;

public class AttachmentModel implements Serializable {
    public String url;
}
