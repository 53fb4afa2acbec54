// Stand-in for Realm Java 5.x (not served by any registry): told when live results change.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
