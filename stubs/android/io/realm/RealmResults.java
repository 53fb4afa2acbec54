// Stand-in for Realm Java 5.x (not served by any registry): live results of a query.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the objects that matched when last refreshed. After each change to the store the query is
 * run again on the looper thread that made these results, and the listeners hear of it when the
 * matching objects differ.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> equalTo;
    private final Handler handler;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> data = new ArrayList<>();
    private boolean loaded;

    RealmResults(Realm realm, Class<E> clazz, List<String[]> equalTo) {
        this.realm = realm;
        this.clazz = clazz;
        this.equalTo = equalTo;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    void load() {
        data = RealmStore.query(clazz, equalTo);
        loaded = true;
    }

    void postRefresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        if (realm.isClosed()) {
            return;
        }
        List<E> before = data;
        boolean firstLoad = !loaded;
        load();
        if (firstLoad || !sameObjects(before, data)) {
            for (RealmChangeListener<RealmResults<E>> listener : listeners) {
                listener.onChange(this);
            }
        }
    }

    private static boolean sameObjects(List<?> a, List<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != b.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public E get(int location) {
        return data.get(location);
    }

    @Override
    public int size() {
        return data.size();
    }

    /**
     * Works on any thread here; the library throws IllegalStateException when the results' thread
     * has no looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.add(listener);
        RealmStore.listen(this, true);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        RealmStore.listen(this, false);
    }

    @Override
    public void deleteFromRealm(int location) {
        // No write transaction is needed here; the library throws IllegalStateException outside
        // one.
        List<E> current = new ArrayList<>(data);
        E stored = current.remove(location);
        data = current;
        RealmStore.remove(stored);
    }
}
