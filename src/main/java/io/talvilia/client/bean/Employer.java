/*
 * Serializable class with no fields or methods, so it carries no state.
 */
package io.talvilia.client.bean;

import java.io.Serializable;

public class Employer implements Serializable {
}
