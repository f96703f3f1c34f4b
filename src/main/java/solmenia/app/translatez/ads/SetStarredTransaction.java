/*
 * Realm transaction that sets a DetectedTextItem's starred flag to the value given to the
 * constructor. The change is saved only for an item managed by that Realm, which allows changes to
 * managed objects only inside a write transaction.
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.model.DetectedTextItem;

import io.realm.Realm;

class SetStarredTransaction implements Realm.Transaction {
    final TranslationRepository repository;
    final DetectedTextItem item;
    final boolean flag;

    SetStarredTransaction(TranslationRepository repository, DetectedTextItem item, boolean flag) {
        this.repository = repository;
        this.item = item;
        this.flag = flag;
    }

    @Override
    public void execute(Realm realm) {
        item.setStarred(flag);
    }
}
