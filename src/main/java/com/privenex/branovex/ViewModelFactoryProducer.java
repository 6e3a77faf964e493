/*
 * Supplies the view-model factory for lazy creation by returning the owner activity's default
 * ViewModelProvider factory each time it is invoked. OfficeLauncher passes it to ViewModelLazy
 * together with the store and extras producers.
 */
package com.privenex.branovex;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.activity.ComponentActivity;

public final class ViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity owner;

    public ViewModelFactoryProducer(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return owner.getDefaultViewModelProviderFactory();
    }
}
