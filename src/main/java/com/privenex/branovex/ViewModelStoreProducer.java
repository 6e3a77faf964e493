package com.privenex.branovex;

import unnamed.Producer0;
import unnamed.LambdaBase;
import unnamed.ViewModelOwner;
import unnamed.ViewModelStoreHolder;

public final class ViewModelStoreProducer extends LambdaBase<ViewModelStoreHolder> implements Producer0<ViewModelStoreHolder> {
    public final ViewModelOwner owner;

    public ViewModelStoreProducer(ViewModelOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStoreHolder invoke() {
        return owner.getViewModelStore();
    }
}
