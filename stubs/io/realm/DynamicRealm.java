// Stand-in for Realm Java's DynamicRealm: only the type RealmMigration's signature needs.
package io.realm;

public class DynamicRealm {
    DynamicRealm() {
    }
}
