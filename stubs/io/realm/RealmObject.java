// Stand-in for Realm Java's RealmObject: base of stored models; a stored object knows its store.
package io.realm;

public abstract class RealmObject implements RealmModel {
    transient Realm.Store realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object is not managed by a Realm");
        }
        realmStore.delete(this);
    }
}
