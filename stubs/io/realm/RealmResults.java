/*
 * Stand-in for Realm's RealmResults: the in-memory result list of a query.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    public RealmResults() {
    }

    public RealmResults(Collection<? extends E> items) {
        super(items);
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }
}
