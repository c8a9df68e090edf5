/*
 * Serializable type with no fields, usable as an empty payload.
 */
package d.m.a.model;

import java.io.Serializable;

public class Payload implements Serializable {
}
