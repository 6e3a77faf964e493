package unnamed;

import android.content.Intent;

/**
 * An action the document screen starts in another screen and finishes with its result: handle()
 * with an Intent is the result, with other arguments the start; with none the screen drops it.
 */
public interface ExtraActionHandler {
    boolean onStart(Object... args);

    void onResult(Intent intent);

    default void handle(Object... args) {
        if (args.length == 1 && (args[0] == null || args[0] instanceof Intent)) {
            onResult((Intent) args[0]);
        } else if (args.length > 0) {
            onStart(args);
        }
    }
}
