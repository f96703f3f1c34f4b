/*
 * Realm-backed store for languages, the recent language choices per side, detected text items,
 * favorite records and starred translations. Each data method opens the default Realm, queries or
 * writes inside a transaction and closes that Realm at the end. Reads return copies detached with
 * copyFromRealm, so callers can use them after the close. saveLanguage keeps at most five recent
 * choices per side, which getRecentLanguages and findLatestLanguage read newest first. saveItem,
 * updateHistory and saveTranslation call ChangeRegistry.refresh after their write.
 */
package solmenia.app.translatez.ads;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import solmenia.app.translatez.enums.LanguageMode;
import solmenia.app.translatez.enums.LanguageSide;
import solmenia.app.translatez.model.DetectedTextItem;
import solmenia.app.translatez.model.FavoriteItem;
import solmenia.app.translatez.model.Language;
import solmenia.app.translatez.model.LanguageChangedEvent;
import solmenia.app.translatez.model.StarredTranslation;
import solmenia.app.translatez.listeners.ChangeRegistry;
import solmenia.app.translatez.utils.FileUtils;

public class TranslationRepository {
    /**
     * Created lazily in getInstance under the class lock; the class holds no other state.
     */
    private static TranslationRepository instance = null;

    private TranslationRepository() {
    }

    /**
     * The lock means concurrent first calls still create only one instance.
     */
    static public TranslationRepository getInstance() {
        synchronized (TranslationRepository.class) {
            if (instance == null) {
                instance = new TranslationRepository();
            }
            return instance;
        }
    }

    /**
     * Returns one Language per stored choice for the side, newest first. An entry is null when its
     * language id no longer matches any stored Language.
     */
    public ArrayList<Language> getRecentLanguages(LanguageSide typeLanguage) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        // The side is compared by its string form.
        query.equalTo("typeLanguage", typeLanguage.toString());
        query.sort("createdAt", Sort.DESCENDING);

        RealmResults<LanguageChangedEvent> results = query.findAll();

        ArrayList<Language> returnedItems = new ArrayList<>();

        for (LanguageChangedEvent result : results) {
            // Each lookup opens and closes its own Realm instance and returns a detached copy, so
            // the list stays valid after the close below.
            returnedItems.add(findLanguageById(result.getLanguageId()));
        }

        mRealm.close();
        return returnedItems;
    }

    /**
     * Returns the most recent language for the side. If there is no choice, or its language is
     * gone, it falls back to the first language whose type is Translate or Both.
     */
    public Language findLatestLanguage(LanguageSide typeLanguage) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        query.equalTo("typeLanguage", typeLanguage.toString());
        query.sort("createdAt", Sort.DESCENDING);

        LanguageChangedEvent latestEvent = query.findFirst();

        Language result = null;

        if (latestEvent != null) {
            result = findLanguageById(latestEvent.getLanguageId());
        }

        if (result == null) {
            ArrayList<Language> items = getItemsByTypes(new Integer[]{LanguageMode.Translate.getValue(), LanguageMode.Both.getValue()});
            // Takes the first match in query order; if no language has either type, get(0) throws
            // IndexOutOfBoundsException.
            result = items.get(0);
        }

        mRealm.close();
        return result;
    }

    public ArrayList<Language> getOfflineItems() {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.equalTo("offline", true);

        RealmResults<Language> results = query.findAll();
        // Detached copies are needed here: they are sorted in place with TitleComparator and used
        // after the Realm closes.
        ArrayList<Language> returnedItems = (ArrayList<Language>) mRealm.copyFromRealm(results);
        Collections.sort(returnedItems, new TitleComparator(this));

        mRealm.close();
        return returnedItems;
    }

    /**
     * Languages whose integer type equals any of the given values, in query order;
     * findLatestLanguage passes Translate and Both.
     */
    public ArrayList<Language> getItemsByTypes(Integer[] types) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> itemQuery = mRealm.where(Language.class);
        itemQuery.in("type", types);

        RealmResults<Language> results = itemQuery.findAll();
        ArrayList<Language> returnedItems = (ArrayList<Language>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    /**
     * Detached copy of the item with that id, or null.
     */
    public DetectedTextItem findItemById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.equalTo("id", id);
        DetectedTextItem result = query.findFirst();

        DetectedTextItem returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * The flag picks both the filter and the sort: starred items by starredAt, history items by
     * detectedAt, newest first. An item with both flags appears in both lists.
     */
    public ArrayList<DetectedTextItem> getStarredOrHistoryItems(boolean isStarred) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);

        if (isStarred) {
            query.equalTo("isStarred", true);
        }
        else {
            query.equalTo("isHistory", true);
        }

        if (isStarred) {
            query.sort("starredAt", Sort.DESCENDING);
        }
        else {
            query.sort("detectedAt", Sort.DESCENDING);
        }

        RealmResults<DetectedTextItem> results = query.findAll();
        ArrayList<DetectedTextItem> returnedItems = (ArrayList<DetectedTextItem>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    /**
     * All languages are written in one transaction, each inserted or replaced by primary key; the
     * managed copies it returns are discarded.
     */
    public void saveLanguages(ArrayList<Language> languages) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.beginTransaction();

        for (Language language : languages) {
            // An empty ImportFlag array fills the varargs with no flags.
            mRealm.copyToRealmOrUpdate(language, new ImportFlag[0]);
        }

        mRealm.commitTransaction();
        mRealm.close();
    }

    /**
     * Inserts the record or replaces the one with the same primary key, in one transaction.
     */
    public void saveRecord(FavoriteItem data) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.beginTransaction();
        mRealm.insertOrUpdate(data);
        mRealm.commitTransaction();

        mRealm.close();
    }

    /**
     * Records a language choice for a side. An existing language and side pair only gets a fresh
     * createdAt, which moves it to the front of the newest-first order. A new pair is stored, then
     * the oldest entries for that side beyond five are deleted.
     */
    public void saveLanguage(LanguageChangedEvent languageItem) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        // Both conditions sit in one group, joined by the implicit AND.
        query.beginGroup();
        query.equalTo("languageId", languageItem.getLanguageId());
        query.equalTo("typeLanguage", languageItem.getTypeLanguage());
        query.endGroup();

        LanguageChangedEvent result = query.findFirst();

        if (result != null) {
            mRealm.beginTransaction();
            // The result is a managed object, so the setter must run inside a transaction.
            result.setCreatedAt(new Date());
            mRealm.commitTransaction();
        }
        else {
            mRealm.beginTransaction();
            mRealm.copyToRealmOrUpdate(languageItem, new ImportFlag[0]);
            mRealm.commitTransaction();

            // Trimming happens only after an insert, because a refresh does not add an entry.
            RealmQuery<LanguageChangedEvent> histories = mRealm.where(LanguageChangedEvent.class);
            histories.equalTo("typeLanguage", languageItem.getTypeLanguage());
            histories.sort("createdAt", Sort.DESCENDING);

            RealmResults<LanguageChangedEvent> items = histories.findAll();

            // Keep only the newest entries, delete the rest
            int keepCount = 5;
            // Example: with 7 entries newest first, indexes 5 and 6, the two oldest, are deleted,
            // leaving 5.
            if (items.size() > keepCount) {
                mRealm.beginTransaction();

                for (int i = keepCount; i < items.size(); i++) {
                    LanguageChangedEvent temp = items.get(i);
                    temp.deleteFromRealm();
                }

                mRealm.commitTransaction();
            }
        }

        mRealm.close();
    }

    /**
     * Detached copy of the language with that id, or null; getRecentLanguages and
     * findLatestLanguage use it.
     */
    public Language findLanguageById(String languageId) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.equalTo("id", languageId);
        Language result = query.findFirst();

        Language returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Same as findLanguageById, but matched on the key field.
     */
    public Language findLanguageByKey(String languageKey) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.equalTo("key", languageKey);
        Language result = query.findFirst();

        Language returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Looks items up by the ids in oldItems; ids with no stored item are skipped. An item that is
     * not in the other list (history or starred) is removed with its file. Otherwise only the
     * chosen flag (starred or history) is cleared and the file stays.
     */
    public void updateItems(ArrayList<DetectedTextItem> oldItems, boolean starred) {
        Realm mRealm = Realm.getDefaultInstance();

        // The ids are gathered into an array for the in() query; a duplicate item only repeats an
        // id.
        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (DetectedTextItem item : oldItems) {
            oldItemArr[count++] = item.getId();
        }

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.in("id", oldItemArr);

        RealmResults<DetectedTextItem> results = query.findAll();

        // When nothing matches, no transaction is opened.
        if (results != null && results.size() > 0) {
            mRealm.beginTransaction();

            for (DetectedTextItem temp : results) {
                if (starred) {
                    if (!temp.isHistory()) {
                        // The file path is read while the object is still valid; after
                        // deleteFromRealm the object can no longer be read.
                        FileUtils.deleteFile(temp.getFilePath());
                        temp.deleteFromRealm();
                    }
                    else {
                        temp.setStarred(false);
                    }
                }
                else {
                    if (!temp.isStarred()) {
                        FileUtils.deleteFile(temp.getFilePath());
                        temp.deleteFromRealm();
                    }
                    else {
                        temp.setHistory(false);
                    }
                }
            }

            mRealm.commitTransaction();
        }

        mRealm.close();
    }

    /**
     * Changes the starred flag of the stored item with this id through SetStarredTransaction; a
     * missing item changes nothing. Exceptions are printed, and the Realm always closes in
     * finally. Unlike updateHistory, it does not call ChangeRegistry.refresh.
     */
    public void updateStarred(DetectedTextItem data, boolean isStarred) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();

            RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
            query.equalTo("id", data.getId());
            DetectedTextItem temp = query.findFirst();

            if (temp != null) {
                // executeTransaction commits when the transaction returns and cancels it if it
                // throws; the catch below then prints the error.
                mRealm.executeTransaction(new SetStarredTransaction(this, temp, isStarred));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    /**
     * Updates the history state of the stored item through UpdateStatusTransaction, with the same
     * lookup and error handling as updateStarred.
     */
    public void updateHistory(DetectedTextItem data, boolean isHistory, Date historyDate) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();

            RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
            query.equalTo("id", data.getId());
            DetectedTextItem temp = query.findFirst();

            if (temp != null) {
                mRealm.executeTransaction(new UpdateStatusTransaction(this, temp, isHistory, historyDate));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }

        // Refresh runs after the Realm closes, even when no item matched or an exception was
        // caught.
        ChangeRegistry.getInstance().refresh();
    }

    /**
     * Writes the item through InsertTransaction; exceptions are printed, and refresh still runs
     * afterward.
     */
    public void saveItem(DetectedTextItem item) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();
            mRealm.executeTransaction(new InsertTransaction(this, item));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (mRealm != null) {
                mRealm.close();
            }
        }

        ChangeRegistry.getInstance().refresh();
    }

    /**
     * Deletes the favorite records whose ids appear in oldItems; ids with no stored record are
     * ignored.
     */
    public void deleteRecords(ArrayList<FavoriteItem> oldItems) {
        Realm mRealm = Realm.getDefaultInstance();

        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (FavoriteItem item : oldItems) {
            oldItemArr[count++] = item.getId();
        }
        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.in("id", oldItemArr);

        RealmResults<FavoriteItem> results = query.findAll();

        if (results != null) {
            mRealm.beginTransaction();
            results.deleteAllFromRealm();
            mRealm.commitTransaction();
        }

        mRealm.close();
    }

    /**
     * Detached copy of the favorite record with that id, or null.
     */
    public FavoriteItem findRecordById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.equalTo("id", id);
        FavoriteItem result = query.findFirst();

        FavoriteItem returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Removes the stored item with the same id, along with its file; a missing id does nothing.
     */
    public void deleteItem(DetectedTextItem item) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.equalTo("id", item.getId());

        DetectedTextItem oldRecord = query.findFirst();

        if (oldRecord != null) {
            // The file is deleted before the row because the path comes from the managed object.
            FileUtils.deleteFile(oldRecord.getFilePath());

            mRealm.beginTransaction();
            oldRecord.deleteFromRealm();
            mRealm.commitTransaction();
        }

        mRealm.close();
    }

    /**
     * Deletes the stored translation with the same id; a missing id does nothing.
     */
    public void deleteTranslation(StarredTranslation translation) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.equalTo("id", translation.getId());

        RealmObject temp = query.findFirst();

        if (temp != null) {
            mRealm.beginTransaction();
            temp.deleteFromRealm();
            mRealm.commitTransaction();
        }

        mRealm.close();
    }

    /**
     * Stores the translation (inserted, or updated by id), then notifies ChangeRegistry.
     */
    public void saveTranslation(StarredTranslation translation) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.beginTransaction();
        mRealm.insertOrUpdate(translation);
        mRealm.commitTransaction();

        mRealm.close();

        // Refresh runs after the commit, so anything it notifies can already read the saved
        // translation.
        ChangeRegistry.getInstance().refresh();
    }

    /**
     * Finds a translation matching all five values exactly. The two languages are matched by key
     * through the fromLanguage and toLanguage links. Example: the same texts with a different
     * target key give no match. It returns a detached copy of the first match, or null.
     */
    public StarredTranslation findTranslation(String originalText, String translateText, String fromLanguage, String toLanguage, String translateType) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.beginGroup();
        query.equalTo("originalText", originalText);
        query.and();
        query.equalTo("fromLanguage.key", fromLanguage);
        query.and();
        query.equalTo("translateText", translateText);
        query.and();
        query.equalTo("toLanguage.key", toLanguage);
        query.and();
        query.equalTo("typeTranslate", translateType);
        query.endGroup();

        StarredTranslation oldRecord = query.findFirst();
        StarredTranslation returnItem = null;

        if (oldRecord != null) {
            returnItem = mRealm.copyFromRealm(oldRecord);
        }

        mRealm.close();

        return returnItem;
    }

    /**
     * Deletes the starred translations whose ids appear in oldItems; ids with no stored
     * translation are ignored.
     */
    public void deleteTranslations(ArrayList<StarredTranslation> oldItems) {
        Realm mRealm = Realm.getDefaultInstance();

        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (StarredTranslation item : oldItems) {
            oldItemArr[count++] = item.getId();
        }

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.in("id", oldItemArr);

        RealmResults<StarredTranslation> results = query.findAll();

        if (results != null) {
            mRealm.beginTransaction();
            results.deleteAllFromRealm();
            mRealm.commitTransaction();
        }

        mRealm.close();
    }

    /**
     * Detached copy of the translation with that id, or null.
     */
    public StarredTranslation findTranslationById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.equalTo("id", id);

        StarredTranslation result = query.findFirst();

        StarredTranslation returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Translations of one type, newest first by createdAt, as detached copies.
     */
    public ArrayList<StarredTranslation> getTranslationsByType(String typeTranslate) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.equalTo("typeTranslate", typeTranslate);
        query.sort("createdAt", Sort.DESCENDING);

        RealmResults<StarredTranslation> results = query.findAll();
        ArrayList<StarredTranslation> returnedItems = (ArrayList<StarredTranslation>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    /**
     * The newest favorite record of the type by createdAt, as a detached copy, or null.
     */
    public FavoriteItem findLatestRecordByType(String type) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.equalTo("typeTranslate", type);
        query.sort("createdAt", Sort.DESCENDING);

        FavoriteItem result = query.findFirst();

        FavoriteItem returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    public ArrayList<FavoriteItem> getRecordsByType(String type) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);

        // A group with one condition filters the same way as a plain equalTo.
        query.beginGroup();
        query.equalTo("typeTranslate", type);
        query.endGroup();

        query.sort("createdAt", Sort.DESCENDING);

        RealmResults<FavoriteItem> results = query.findAll();
        ArrayList<FavoriteItem> returnedItems = (ArrayList<FavoriteItem>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }
}
