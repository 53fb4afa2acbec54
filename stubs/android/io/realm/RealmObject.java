// Stand-in for Realm Java 5.x (not served by any registry): base class of stored objects.
package io.realm;

/**
 * Empty in this stub; the library's RealmObject also gives stored objects methods such as isValid
 * and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
