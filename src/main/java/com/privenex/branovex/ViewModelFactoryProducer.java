package com.privenex.branovex;

import androidx.lifecycle.ViewModelProvider;

import unnamed.Producer0;
import unnamed.LambdaBase;
import unnamed.ViewModelOwner;

public final class ViewModelFactoryProducer extends LambdaBase<ViewModelProvider.Factory> implements Producer0<ViewModelProvider.Factory> {
    public final ViewModelOwner owner;

    public ViewModelFactoryProducer(ViewModelOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return owner.getDefaultViewModelProviderFactory();
    }
}
