/*
 * Delivers editor point-array updates to observers it keeps in its own list, rather than in
 * Observable's list. postUpdate queues the delivery on its Handler's thread. dispatchUpdate copies
 * the list under the object lock and calls each observer outside it, so an observer can add or
 * remove observers during its callback. Registering an observer twice keeps one entry.
 */
package com.privenex.office.evengine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PointArrayNotifier extends Observable {

    public final List<Observer> observers   = new ArrayList<Observer>();
    /**
     * Bound to the Looper of the thread that constructs the notifier, which decides where
     * observers are called.
     */
    public final Handler        handler     =    new Handler();

    @Override
    public synchronized void addObserver(Observer observer) {

        if( !observers.contains( observer ) )
            observers.add(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {

        observers.remove(observer);
    }

    public void postUpdate(final EV.EDITOR_OBJECT_POINTARRAY pointarray) {
        
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                dispatchUpdate(pointarray);
            }
        });

    }

    private void dispatchUpdate(final EV.EDITOR_OBJECT_POINTARRAY pointarray) {

        final List<Observer> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Observer>(observers);
        }

        for ( Observer observer : snapshot ) {

            observer.update(this, pointarray);
        }

    }

}
