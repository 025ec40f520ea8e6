/*
 * Empty marker annotation with no elements; default class retention hides it at runtime.
 */
package app.marker;

public @interface Flagged {
}
