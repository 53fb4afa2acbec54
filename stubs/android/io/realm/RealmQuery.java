// Stand-in for Realm Java 5.x (not served by any registry): a query over one stored class.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> equalTo = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalTo.add(new String[]{fieldName, value});
        return this;
    }

    /** The matching objects, loaded now. */
    public RealmResults<E> findAll() {
        // Unlike the library's live results, these stay fixed until a listener is added.
        RealmResults<E> results = new RealmResults<>(realm, clazz, new ArrayList<>(equalTo));
        results.load();
        return results;
    }

    /** The matching objects, loaded on the next turn of this thread's looper; listeners hear when they are loaded. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(realm, clazz, new ArrayList<>(equalTo));
        results.postRefresh();
        return results;
    }
}
