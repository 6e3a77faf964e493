/*
 * Implements Callback while adding no members of its own.
 */
package unnamed;

public final class NoOpCallback implements Callback {
}
