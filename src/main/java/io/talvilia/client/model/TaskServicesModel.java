/*
 * Declares an empty class with no fields or methods.
 */
package io.talvilia.client.model;

public class TaskServicesModel {
}
