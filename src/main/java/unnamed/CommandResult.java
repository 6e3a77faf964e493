package unnamed;

import android.os.Bundle;

/**
 * What a command answers: whether it worked, a UseState (as its ordinal; -1 when it answers none) and a
 * bundle of values. The factories are the names the commands use for the same few results.
 */
public class CommandResult {
    private final boolean success;
    private final int state;
    private final Bundle bundle;

    private CommandResult(boolean success, int state, Bundle bundle) {
        this.success = success;
        this.state = state;
        this.bundle = bundle;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The UseState ordinal; -1 when the result carries none. */
    public int getState() {
        return state;
    }

    public Bundle getBundle() {
        return bundle;
    }

    // done, nothing to hand back

    public static CommandResult success() {
        return new CommandResult(true, -1, null);
    }

    public static CommandResult ok() {
        return success();
    }

    // not done

    public static CommandResult failure() {
        return new CommandResult(false, -1, null);
    }

    public static CommandResult fail() {
        return failure();
    }

    public static CommandResult failed() {
        return failure();
    }

    /** Nothing to do or to report. */
    public static CommandResult empty() {
        return failure();
    }

    public static CommandResult failWith(Bundle bundle) {
        return new CommandResult(false, -1, bundle);
    }

    // a state (UseState ordinal)

    public static CommandResult ofState(int state) {
        return new CommandResult(true, state, null);
    }

    public static CommandResult withState(int state) {
        return ofState(state);
    }

    public static CommandResult state(int state) {
        return ofState(state);
    }

    public static CommandResult fromState(int state) {
        return ofState(state);
    }

    // done, with values

    public static CommandResult of(boolean success, Bundle bundle) {
        return new CommandResult(success, -1, bundle);
    }

    public static CommandResult of(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult withData(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult data(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult ofBundle(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult withBundle(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult successWith(Bundle bundle) {
        return of(true, bundle);
    }

    public static CommandResult successWithBundle(Bundle bundle) {
        return of(true, bundle);
    }

    /** The bundle may ask the ribbon not to refresh ("skip_ribbon_update"). */
    public static CommandResult successWithRibbonUpdate(boolean success, Bundle bundle) {
        return of(success, bundle);
    }
}
