package com.privenex.branovex;

import unnamed.ChangeObserver;
import unnamed.FunctionAdapter;
import unnamed.FunctionReference;
import unnamed.KotlinIntrinsics;
import unnamed.UnaryFunction;

public final class FunctionObserver implements ChangeObserver, FunctionAdapter {
    public final UnaryFunction function;

    public FunctionObserver(UnaryFunction function) {
        this.function = function;
    }

    @Override
    public final FunctionReference<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ChangeObserver) || !(other instanceof FunctionAdapter)) {
            return false;
        }

        return KotlinIntrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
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
