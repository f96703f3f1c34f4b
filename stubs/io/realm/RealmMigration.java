// Stand-in for Realm Java's RealmMigration; the in-memory store starts empty, so it is never run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
