package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A contract that takes an input of type I and produces an output of type O.
 *
 * @param <I> the type of the input required to invoke the contract.
 * @param <O> the output type returned by {@link ActivityResultContract#parseResult}.
 */
public abstract class ActivityResultContract<I, O> {
  /**
   * Creates an intent for the given input.
   *
   * @param context the caller context.
   * @param input the generic input specified by the caller of the contract.
   *
   * @return the intent to launch.
   */
  public abstract Intent createIntent(Context context, I input);

  /**
   * Converts a result code and intent to {@code O}.
   *
   * @param resultCode the returned result code.
   * @param intent the returned intent.
   *
   * @return an instance of {@code O} created based on {@code resultCode} and {@code intent}.
   */
  public abstract O parseResult(int resultCode, Intent intent);

  /**
   * Returns an optional {@link SynchronousResult}; this base implementation returns null.
   *
   * @param context the caller context.
   * @param input specified by the caller of the contract.
   */
  public SynchronousResult<O> getSynchronousResult(
      Context context,
      I input
  ) {
    // Only context is null-checked here, so input may be null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    // Null means no result is available without launching the intent from createIntent.
    return null;
  }

  /**
   * Class holding an output value available synchronously after a call to
   * {@link ActivityResultContract#getSynchronousResult}.
   *
   * @see ActivityResultContract#getSynchronousResult
   */
  public static final class SynchronousResult<T> {

    /**
     * May be null, because the constructor stores whatever it is given.
     */
    public final T value;

    /**
     * Constructs a {@link SynchronousResult} wrapping a value.
     * @param value the produced value
     */
    public SynchronousResult(T value) {
      this.value = value;
    }

    /** Returns the output value */
    public final T getValue() {
      // Returns exactly the value passed to the constructor.
      return value;
    }
  }
}
