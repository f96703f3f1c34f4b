/*
 * Realm migration hook that runs when the store is opened with a newer schema version; it changes
 * nothing.
 */
package solmenia.app.translatez.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class AppRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Schema version 4 is the only one this app's store has written: nothing older to migrate.
    }
}
