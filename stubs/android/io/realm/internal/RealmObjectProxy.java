// Stand-in for Realm Java 5.x (not served by any registry): implemented by the generated proxy of a stored class; this in-memory store makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
