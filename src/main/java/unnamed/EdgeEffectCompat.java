package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

/**
 * Helper for accessing {@link EdgeEffect} features that depend on the API level.
 */
public final class EdgeEffectCompat {
    /**
     * Creates a new EdgeEffect. {@code attrs} is only inspected on API 31 and above.
     *
     * @param context A Context to create the new EdgeEffect within
     * @param attrs The {@link AttributeSet} for this EdgeEffect
     */
    public static EdgeEffect create(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Api31Impl.create(context, attrs);
        } else {
            return new EdgeEffect(context);
        }
    }

    /**
     * Return the pull distance needed to be released to remove the showing effect.
     *
     * On API 30 and lower, this method returns 0.
     *
     * @return The pull distance needed to be released to remove the showing effect
     */
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Api31Impl.getDistance(edgeEffect);
        } else {
            // The older API offers no pull distance, so 0 is returned.
            return 0f;
        }
    }

    /**
     * A view should call this when content is pulled away from an edge by the user.
     *
     * @param deltaDistance Change in distance since the last call.
     * @param displacement The displacement from the starting side of the effect of the point
     *                     initiating the pull.
     */
    public static void onPull(EdgeEffect edgeEffect, float deltaDistance,
            float displacement) {
        // Always uses the two-argument onPull, whatever the API level, and reports no consumed
        // distance.
        LegacyImpl.onPull(edgeEffect, deltaDistance, displacement);
    }

    /**
     * A view should call this when content is pulled away from an edge by the user.
     *
     * <p>In case the device API version is 30 and before, this method will call
     * {@link #onPull(EdgeEffect, float, float)} as a fallback and return
     * {@code deltaDistance}.</p>
     *
     * @param deltaDistance Change in distance since the last call.
     * @param displacement  The displacement from the starting side of the effect of the point
     *                      initiating the pull.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance,
            float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return Api31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            // The whole delta is reported as consumed here. When the API 31 call fails, 0 is
            // returned instead.
            onPull(edgeEffect, deltaDistance, displacement);
            return deltaDistance;
        }
    }

    /**
     * Reached only after an SDK_INT check for API 31. Errors from the newer platform calls are
     * caught and replaced by older behaviour.
     */
    public static class Api31Impl {
        public static EdgeEffect create(Context context, AttributeSet attrs) {
            try {
                // If the attribute-aware constructor fails, the plain constructor is used and
                // attrs is ignored.
                return new EdgeEffect(context, attrs);
            } catch (Throwable t) {
                return new EdgeEffect(context);
            }
        }


        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable t) {
                // A failure reports 0, the same value returned on API 30 and lower.
                return 0f;
            }
        }

        public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance,
                float displacement) {
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable t) {
                // The pull is still applied through onPull, so the effect shows even though the
                // distance call failed.
                edgeEffect.onPull(deltaDistance, displacement);
                // The consumed distance cannot be determined here, so 0 is returned.
                return 0f;
            }
        }
    }

    /**
     * Holds calls that exist on every API level.
     */
    public static class LegacyImpl {
        public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }
}
