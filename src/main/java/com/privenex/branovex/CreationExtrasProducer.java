/*
 * Supplies CreationExtras for lazy view-model creation. It uses the optional producer's result
 * when that result is not null, and otherwise falls back to the owner activity's default extras.
 */
package com.privenex.branovex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.activity.ComponentActivity;

public final class CreationExtrasProducer extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0 producer;
    public final ComponentActivity owner;

    public CreationExtrasProducer(Function0 producer, ComponentActivity owner) {
        super(0);
        this.producer = producer;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0 producer = this.producer;
        // A null producer, which is what OfficeLauncher passes, and a producer that returns null
        // both fall through to the owner's defaults.
        if (producer != null && (extras = (CreationExtras) producer.invoke()) != null) {
            return extras;
        }

        return owner.getDefaultViewModelCreationExtras();
    }
}
