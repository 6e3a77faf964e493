/*
 * An unchecked exception type that adds no fields or constructors.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
}
