// Stand-in for Realm Java's RealmResults: the objects a query found (the stored ones), as a snapshot.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm.Store store;
    private final List<E> items;

    RealmResults(Realm.Store store, List<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        for (E item : items) {
            store.delete(item);
        }
        items.clear();
        return any;
    }
}
