/*
 * Declares an empty final class with no fields or methods of its own.
 */
package droom.daro.mediation.adunit;

public final class NoOpCallback {
}
