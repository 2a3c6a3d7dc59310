/*
 * Holds one visitor type from the settings reply, by its name.
 */
package io.talvilia.client.model.visitor;

public class VisitorTypesModel {
    public String name;
}
