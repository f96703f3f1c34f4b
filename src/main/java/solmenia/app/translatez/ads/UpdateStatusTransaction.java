/*
 * Realm transaction that sets a DetectedTextItem's history flag and its detectedAt time in one
 * write, using the values given to the constructor. As with any Realm change, only a managed item
 * is saved.
 */
package solmenia.app.translatez.ads;

import solmenia.app.translatez.model.DetectedTextItem;

import io.realm.Realm;

import java.util.Date;

class UpdateStatusTransaction implements Realm.Transaction {
    final TranslationRepository repository;
    final DetectedTextItem item;
    final boolean flag;
    final Date date;

    UpdateStatusTransaction(TranslationRepository repository, DetectedTextItem item, boolean flag, Date date) {
        this.repository = repository;
        this.item = item;
        this.flag = flag;
        this.date = date;
    }

    @Override
    public void execute(Realm realm) {
        item.setHistory(flag);
        item.setDetectedAt(date);
    }
}
