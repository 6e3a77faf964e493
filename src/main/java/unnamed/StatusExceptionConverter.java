package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.ApiExceptionUtil;

/**
 * Converts a Status object to an exception.
 */
public class StatusExceptionConverter implements StatusExceptionMapper {
  @Override
  public final Exception getException(Status status) {
    // All conversion is delegated to ApiExceptionUtil.fromStatus, and nothing is added here.
    return ApiExceptionUtil.fromStatus(status);
  }
}
