package unnamed;

import android.os.Bundle;

/**
 * A command of the document screen: canUse tells whether it applies to the selection, fetch reads its
 * current values, fire carries it out. Commands override what they do.
 */
public abstract class BaseCommand {
    /** No rule of its own: NOT_FOUND, so the state tables decide. */
    public CommandResult canUse(int mode, CommandTarget target) {
        return CommandResult.ofState(UseState.NOT_FOUND.ordinal());
    }

    public CommandResult fetch(Bundle param) {
        return CommandResult.empty();
    }

    public CommandResult fetch() {
        return fetch(new Bundle());
    }

    public CommandResult fire(Bundle param) {
        return CommandResult.empty();
    }
}
