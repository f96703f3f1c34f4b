// Stand-in for Realm Java's RealmModel: marker interface of stored model classes.
package io.realm;

public interface RealmModel {
}
