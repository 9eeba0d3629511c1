/*
 * Empty class whose private constructor allows no instances; it declares no members.
 */
package app.core;

public final class UtilityHolder {

  private UtilityHolder() {
  }
}
