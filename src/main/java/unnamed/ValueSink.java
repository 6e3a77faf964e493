package unnamed;

/**
 * A sink that accepts a value.
 *
 * @param <T> type of value to set
 */
public interface ValueSink<T>{
    /**
     * Called with each value to store; T is the sink's value type.
     */
    void setValue(T value);
}
