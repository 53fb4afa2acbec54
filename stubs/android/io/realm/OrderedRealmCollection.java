// Stand-in for Realm Java 5.x (not served by any registry): an ordered collection of stored objects.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    /** Deletes the object at location from the store. */
    void deleteFromRealm(int location);
}
