/*
 * Realm write transaction that stores a DetectedTextItem. It inserts the item, or overwrites the
 * fields of an existing object with the same primary key; the empty ImportFlag array applies no
 * import flags.
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.model.DetectedTextItem;

import io.realm.ImportFlag;
import io.realm.Realm;

class InsertTransaction implements Realm.Transaction {
    final TranslationRepository repository;
    final DetectedTextItem item;

    InsertTransaction(TranslationRepository repository, DetectedTextItem item) {
        this.repository = repository ;
        this.item = item;
    }

    @Override
    public void execute(Realm realm) {
        realm.copyToRealmOrUpdate(item, new ImportFlag[0]);
    }
}
