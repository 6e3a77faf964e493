package com.privenex.branovex;

import unnamed.Producer0;
import unnamed.LambdaBase;
import unnamed.CreationContext;
import unnamed.ViewModelOwner;

public final class CreationExtrasProducer extends LambdaBase<CreationContext> implements Producer0<CreationContext> {
    public final Producer0 producer;
    public final ViewModelOwner owner;

    public CreationExtrasProducer(Producer0 producer, ViewModelOwner owner) {
        super(0);
        this.producer = producer;
        this.owner = owner;
    }

    @Override
    public final CreationContext invoke() {
        CreationContext extras;
        Producer0 producer = this.producer;
        if (producer != null && (extras = (CreationContext) producer.invoke()) != null) {
            return extras;
        }

        return owner.getDefaultViewModelCreationExtras();
    }
}
