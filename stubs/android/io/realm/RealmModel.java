// Stand-in for Realm Java 5.x (not served by any registry): marks a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
