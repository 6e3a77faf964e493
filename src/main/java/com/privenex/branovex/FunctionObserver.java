/*
 * Adapts a one-argument function into a LiveData Observer: each onChanged call passes the value to
 * the wrapped function and discards its return value. Equality and hash code are delegated to the
 * wrapped function, so two adapters around the same function compare equal.
 */
package com.privenex.branovex;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;
import unnamed.UnaryFunction;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final UnaryFunction function;

    public FunctionObserver(UnaryFunction function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // An object can only be equal if it is both an Observer and a FunctionAdapter; the
        // delegates are then compared with a null-tolerant equality check.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }

        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }
}
