/*
 * A callback that receives one result value through accept.
 */
package unnamed;

public interface ResultCallback<T> {
    void accept(T result);
}
