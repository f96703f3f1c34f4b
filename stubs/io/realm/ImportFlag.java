// Stand-in for Realm Java's ImportFlag: accepted by the copy calls; the in-memory store needs none.
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
