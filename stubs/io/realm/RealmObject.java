/*
 * Stand-in for Realm's RealmObject (io.realm), written for this project; see README.md.
 * The base of the stored models. An object that a Realm holds is the stored row itself.
 */
package io.realm;

public abstract class RealmObject {

    /**
     * The Realm that holds this row, or null while it is not stored.
     */
    transient Realm realm;

    public final void deleteFromRealm() {
        realm.remove(this);
    }
}
