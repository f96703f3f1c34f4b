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
import solmenia.app.translatez.models.DetectedTextItem;
import solmenia.app.translatez.models.FavoriteItem;
import solmenia.app.translatez.models.Language;
import solmenia.app.translatez.models.LanguageChangedEvent;
import solmenia.app.translatez.models.StarredTranslation;
import solmenia.app.translatez.listeners.ChangeRegistry;
import solmenia.app.translatez.utils.FileUtils;

/**
 * Singleton over the default Realm. Each method opens its own Realm and closes it before a normal
 * return, so the find and get methods hand back unmanaged copies made by copyFromRealm, and those
 * copies stay readable after the close.
 */
public class TranslationRepository {
    private static TranslationRepository instance = null;

    private TranslationRepository() {
    }

    /**
     * The class lock ensures concurrent first calls share one instance.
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
     * Each stored event for this side yields one entry. If an event's languageId matches no
     * Language, findLanguageById returns null and that null is added to the list.
     */
    public ArrayList<Language> getRecentLanguages(LanguageSide typeLanguage) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        query.a("typeLanguage", typeLanguage.toString());
        query.a("createdAt", Sort.DESCENDING);

        RealmResults<LanguageChangedEvent> results = query.e();

        ArrayList<Language> returnedItems = new ArrayList<>();

        for (LanguageChangedEvent result : results) {
            returnedItems.add(findLanguageById(result.getLanguageId()));
        }

        mRealm.close();
        return returnedItems;
    }

    /**
     * Falls back to the first Language of type Translate or Both when the side has no event, or
     * when its languageId matches no Language.
     */
    public Language findLatestTranslation(LanguageSide typeLanguage) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        query.a("typeLanguage", typeLanguage.toString());
        query.a("createdAt", Sort.DESCENDING);

        LanguageChangedEvent results = query.f();

        Language result = null;

        if (results != null) {
            result = findLanguageById(results.getLanguageId());
        }

        if (result == null) {
            // Precondition: at least one Translate or Both language must already be stored. With
            // an empty list, get(0) throws IndexOutOfBoundsException.
            ArrayList<Language> items = getItemsByTypes(new Integer[]{LanguageMode.Translate.getValue(), LanguageMode.Both.getValue()});
            result = items.get(0);
        }

        mRealm.close();
        return result;
    }

    public ArrayList<Language> getOfflineItems() {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.a("offline", true);

        RealmResults<Language> results = query.e();
        ArrayList<Language> returnedItems = (ArrayList<Language>) mRealm.copyFromRealm(results);
        // The sort runs in memory on the detached copies, after the query.
        Collections.sort(returnedItems, new TitleComparator(this));

        mRealm.close();
        return returnedItems;
    }

    /**
     * Returns an empty list when no Language has one of the given types.
     */
    public ArrayList<Language> getItemsByTypes(Integer[] types) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> itemQuery = mRealm.where(Language.class);
        itemQuery.a("type", types);

        RealmResults<Language> results = itemQuery.e();
        ArrayList<Language> returnedItems = (ArrayList<Language>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    /**
     * Returns null for an unknown id. Otherwise it returns a copy that outlives the closed Realm.
     */
    public DetectedTextItem findItemById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.a("id", id);
        DetectedTextItem result = query.f();

        DetectedTextItem returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * The flag chooses both the field filtered on and the date field given Sort.DESCENDING.
     * Starred uses starredAt and history uses detectedAt, so keep the two branches paired.
     */
    public ArrayList<DetectedTextItem> getStarredOrHistoryItems(boolean isStarred) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);

        if (isStarred) {
            query.a("isStarred", true);
        }
        else {
            query.a("isHistory", true);
        }

        if (isStarred) {
            query.a("starredAt", Sort.DESCENDING);
        }
        else {
            query.a("detectedAt", Sort.DESCENDING);
        }

        RealmResults<DetectedTextItem> results = query.e();
        ArrayList<DetectedTextItem> returnedItems = (ArrayList<DetectedTextItem>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    public void saveLanguages(ArrayList<Language> languages) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.b();

        for (Language language : languages) {
            mRealm.a(language, new ImportFlag[0]);
        }

        mRealm.f();
        mRealm.close();
    }

    public void saveRecord(FavoriteItem data) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.b();
        mRealm.b(data);
        mRealm.f();

        mRealm.close();
    }

    /**
     * At most one event per languageId and side. A repeat only refreshes createdAt, while a new
     * pair is stored and the side's history is then trimmed.
     */
    public void saveLanguage(LanguageChangedEvent languageItem) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<LanguageChangedEvent> query = mRealm.where(LanguageChangedEvent.class);
        query.c();
        query.a("languageId", languageItem.getLanguageId());
        query.a("typeLanguage", languageItem.getTypeLanguage());
        query.d();

        LanguageChangedEvent result = query.f();

        if (result != null) {
            mRealm.b();
            // The refreshed timestamp moves this language to the front of the descending createdAt
            // order without adding a row.
            result.setCreatedAt(new Date());
            mRealm.f();
        }
        else {
            mRealm.b();
            mRealm.a(languageItem, new ImportFlag[0]);
            mRealm.f();

            RealmQuery<LanguageChangedEvent> histories = mRealm.where(LanguageChangedEvent.class);
            histories.a("typeLanguage", languageItem.getTypeLanguage());
            histories.a("createdAt", Sort.DESCENDING);

            RealmResults<LanguageChangedEvent> items = histories.e();

            // Keep only the newest entries, delete the rest
            int removeCount = 5;
            // Only the insert branch trims. A refresh never adds a row, so the cap of five still
            // holds.
            if (items.size() > removeCount) {
                mRealm.b();

                for (int i = removeCount; i < items.size(); i++) {
                    LanguageChangedEvent temp = items.get(i);
                    temp.H();
                }

                mRealm.f();
            }
        }

        mRealm.close();
    }

    /**
     * Returns null when no Language has this id. getRecentLanguages relies on that null.
     */
    public Language findLanguageById(String languageId) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.a("id", languageId);
        Language result = query.f();

        Language returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Matches on key, not id. Returns null when no Language has this key.
     */
    public Language findLanguageByKey(String languageKey) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<Language> query = mRealm.where(Language.class);
        query.a("key", languageKey);
        Language result = query.f();

        Language returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * Looks items up by the ids in oldItems; ids with no stored item are skipped. When the chosen
     * flag (starred or history) is already false, the item's file and record are removed. When it
     * is true, only that flag is cleared and the file stays.
     */
    public void updateItems(ArrayList<DetectedTextItem> oldItems, boolean starred) {
        Realm mRealm = Realm.getDefaultInstance();

        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (DetectedTextItem item : oldItems) {
            oldItemArr[count++] = item.getId();
        }

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.a("id", oldItemArr);

        RealmResults<DetectedTextItem> results = query.e();

        if (results != null && results.size() > 0) {
            mRealm.b();

            for (DetectedTextItem temp : results) {
                if (starred) {
                    if (!temp.isStarred()) {
                        // The file path is read and the file removed while the record is still
                        // intact.
                        FileUtils.deleteFile(temp.getFilePath());
                        temp.H();
                    }
                    else {
                        temp.setStarred(false);
                    }
                }
                else {
                    if (!temp.isHistory()) {
                        FileUtils.deleteFile(temp.getFilePath());
                        temp.H();
                    }
                    else {
                        temp.setHistory(false);
                    }
                }
            }

            mRealm.f();
        }

        mRealm.close();
    }

    /**
     * Finds the stored item by data's id, so data may be a detached copy. An unknown id changes
     * nothing. Exceptions are printed, not rethrown, and the finally block closes the Realm on
     * every path.
     */
    public void updateStarred(DetectedTextItem data, boolean isStarred) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();

            RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
            query.a("id", data.getId());
            DetectedTextItem temp = query.f();

            if (temp != null) {
                mRealm.a(new SetStarredTransaction(this, temp, isStarred));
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

    public void updateHistory(DetectedTextItem data, boolean isHistory, Date historyDate) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();

            RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
            query.a("id", data.getId());
            DetectedTextItem temp = query.f();

            if (temp != null) {
                mRealm.a(new UpdateStatusTransaction(this, temp, isHistory, historyDate));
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

        // Listeners are refreshed on every path, even when the id was unknown or the update threw.
        ChangeRegistry.getInstance().refresh();
    }

    /**
     * A failed save is only printed. Listeners are refreshed either way.
     */
    public void saveItem(DetectedTextItem item) {
        Realm mRealm = null;

        try {
            mRealm = Realm.getDefaultInstance();
            mRealm.a(new SaveItemTransaction(this, item));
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
     * Ids in oldItems with no stored record are ignored.
     */
    public void deleteRecords(ArrayList<FavoriteItem> oldItems) {
        Realm mRealm = Realm.getDefaultInstance();

        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (FavoriteItem item : oldItems) {
            oldItemArr[count++] = item.getId();
        }
        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.a("id", oldItemArr);

        RealmResults<FavoriteItem> results = query.e();

        if (results != null) {
            mRealm.b();
            results.a();
            mRealm.f();
        }

        mRealm.close();
    }

    public FavoriteItem findRecordById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.a("id", id);
        FavoriteItem result = query.f();

        FavoriteItem returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    /**
     * The file is removed first, while the record's path can still be read. An unknown id does
     * nothing.
     */
    public void deleteItem(DetectedTextItem item) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<DetectedTextItem> query = mRealm.where(DetectedTextItem.class);
        query.a("id", item.getId());

        DetectedTextItem oldRecord = query.f();

        if (oldRecord != null) {
            FileUtils.deleteFile(oldRecord.getFilePath());

            mRealm.b();
            oldRecord.H();
            mRealm.f();
        }

        mRealm.close();
    }

    /**
     * Looked up by id, so a detached translation can be passed. An unknown id does nothing.
     */
    public void deleteTranslation(StarredTranslation translation) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.a("id", translation.getId());

        RealmObject temp = query.f();

        if (temp != null) {
            mRealm.b();
            temp.H();
            mRealm.f();
        }

        mRealm.close();
    }

    /**
     * Unlike deleteTranslation, this passes the object itself rather than looking it up by id. It
     * then notifies ChangeRegistry.
     */
    public void removeTranslation(StarredTranslation translation) {
        Realm mRealm = Realm.getDefaultInstance();

        mRealm.b();
        mRealm.b(translation);
        mRealm.f();

        mRealm.close();

        ChangeRegistry.getInstance().refresh();
    }

    /**
     * Matches only when all five values agree. fromLanguage and toLanguage are compared with the
     * key field of the linked languages, not their ids. Returns a copy, or null.
     */
    public StarredTranslation findTranslation(String originalText, String translateText, String fromLanguage, String toLanguage, String translateType) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.c();
        query.a("originalText", originalText);
        query.b();
        query.a("fromLanguage.key", fromLanguage);
        query.b();
        query.a("translateText", translateText);
        query.b();
        query.a("toLanguage.key", toLanguage);
        query.b();
        query.a("typeTranslate", translateType);
        query.d();

        StarredTranslation oldRecord = query.f();
        StarredTranslation returnItem = null;

        if (oldRecord != null) {
            returnItem = mRealm.copyFromRealm(oldRecord);
        }

        mRealm.close();

        return returnItem;
    }

    public void deleteTranslations(ArrayList<StarredTranslation> oldItems) {
        Realm mRealm = Realm.getDefaultInstance();

        String[] oldItemArr = new String[oldItems.size()];
        int count = 0;

        for (StarredTranslation item : oldItems) {
            oldItemArr[count++] = item.getId();
        }

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.a("id", oldItemArr);

        RealmResults<StarredTranslation> results = query.e();

        if (results != null) {
            mRealm.b();
            results.a();
            mRealm.f();
        }

        mRealm.close();
    }

    public StarredTranslation findTranslationById(String id) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.a("id", id);

        StarredTranslation result = query.f();

        StarredTranslation returnItem = null;

        if (result != null) {
            returnItem = mRealm.copyFromRealm(result);
        }

        mRealm.close();
        return returnItem;
    }

    public ArrayList<StarredTranslation> getTranslationsByType(String typeTranslate) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<StarredTranslation> query = mRealm.where(StarredTranslation.class);
        query.a("typeTranslate", typeTranslate);
        query.a("createdAt", Sort.DESCENDING);

        RealmResults<StarredTranslation> results = query.e();
        ArrayList<StarredTranslation> returnedItems = (ArrayList<StarredTranslation>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }

    /**
     * The newest record of this type by createdAt, or null when none exists.
     */
    public FavoriteItem findLatestRecordByType(String event) {
        Realm mRealm = Realm.getDefaultInstance();

        RealmQuery<FavoriteItem> query = mRealm.where(FavoriteItem.class);
        query.a("typeTranslate", event);
        query.a("createdAt", Sort.DESCENDING);

        FavoriteItem result = query.f();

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

        query.c();
        query.a("typeTranslate", type);
        query.d();

        query.a("createdAt", Sort.DESCENDING);

        RealmResults<FavoriteItem> results = query.e();
        ArrayList<FavoriteItem> returnedItems = (ArrayList<FavoriteItem>) mRealm.copyFromRealm(results);

        mRealm.close();
        return returnedItems;
    }
}
