/*
 * Stand-in for Realm's RealmResults (io.realm), written for this project; see README.md.
 * Live results: size() and get(int) run the query again, so they show the rows that match now.
 */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.rows().get(location);
    }

    @Override
    public int size() {
        return query.rows().size();
    }
}
