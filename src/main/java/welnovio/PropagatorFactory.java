/*
 * Returns a new WelnoVioPropagator on each call, typed as TextFormat.
 */
package welnovio;

import propagation.TextFormat;

public final class PropagatorFactory {
  public static TextFormat createPropagator() {
    return new WelnoVioPropagator();
  }
}
