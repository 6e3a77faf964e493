package com.privenex.office.evengine;

import android.content.Context;

/**
 * The Java side of the office engine: one instance for the whole app (EngineBridge), reached through
 * getInstance().
 */
public abstract class EngineBase {
    private static EngineBase instance;

    protected EngineBase(Context context) {
        instance = this;
    }

    public static EngineBase getInstance() {
        return instance;
    }

    public abstract int getBwpProtectStatus();
}
