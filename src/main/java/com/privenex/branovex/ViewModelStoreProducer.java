/*
 * Supplies the view-model store for lazy creation by returning the owner activity's ViewModelStore
 * on every call, so the created view model is kept in that activity's store.
 */
package com.privenex.branovex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity owner;

    public ViewModelStoreProducer(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return owner.getViewModelStore();
    }
}
