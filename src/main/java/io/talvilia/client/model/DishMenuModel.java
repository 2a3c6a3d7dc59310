/*
 * Declares an empty model class with no fields and no methods.
 */
package io.talvilia.client.model;

public class DishMenuModel {
}
