package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

import com.google.common.collect.ImmutableMap;

/**
 * The entries of {@link #backingMap()}; {@link #size()} and {@link #hashCode()} delegate to
 * that map.
 */
public abstract class MapEntrySetView extends BaseImmutableSet {
  @Override
  public final boolean contains(@CheckForNull Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
      // An entry matches only if the map holds an equal, non-null value under its key. An entry
      // with a null value never matches.
      Object value = backingMap().get(entry.getKey());
      return value != null && value.equals(entry.getValue());
    }
    return false;
  }

  /**
   * Returns the backing Map.
   */
  public abstract ImmutableMap<?, ?> backingMap();

  @Override
  public final boolean isHashCodeFast() {
    // Reported as slow because hashCode walks every entry of the backing map on each call.
    return false;
  }

  @Override
  public final int hashCode() {
    return SetHashing.hashCodeOf(backingMap().entrySet());
  }

  @Override
  public final int size() {
    return backingMap().size();
  }
}
