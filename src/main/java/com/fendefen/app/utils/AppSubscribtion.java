/*
 * A Subscription whose only state is a flag: unsubscribe sets it and isUnsubscribed reports it.
 */
package com.fendefen.app.utils;

import rx.Subscription;

public class AppSubscribtion implements Subscription {
    private boolean unsubscribed;

    @Override
    public void unsubscribe() {
        unsubscribed = true;
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }
}
