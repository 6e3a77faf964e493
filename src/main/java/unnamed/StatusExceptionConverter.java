package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Converts a Status object to an exception.
 */
public class StatusExceptionConverter implements ExceptionConverter {
  @Override
  public final Exception toException(Status status) {
    // All conversion is delegated to ApiExceptions.fromStatus, and nothing is added here.
    return ApiExceptions.fromStatus(status);
  }
}
