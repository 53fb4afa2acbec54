// Stand-in for Realm Java 5.x (not served by any registry): an in-memory object store with transactions, queries and change listeners.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Every instance sees the same process-wide store (RealmStore); nothing is written to disk. A
 * transaction that throws is undone.
 */
public class Realm implements Closeable {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "realm-async-transaction");
            t.setDaemon(true);
            return t;
        }
    });

    private volatile boolean closed;

    private Realm() {
    }

    /**
     * Each call makes a new instance here and no Realm.init is needed; the library caches one
     * reference-counted instance per thread and throws unless Realm.init ran first.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    /** Runs transaction now, on this thread; changes are undone if it throws. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        runAtomically(this, transaction);
    }

    /**
     * Runs transaction on a background thread; onSuccess or onError is then called on this
     * thread's looper (the main looper when this thread has none).
     */
    public RealmAsyncTask executeTransactionAsync(final Transaction transaction,
                                                 final Transaction.OnSuccess onSuccess,
                                                 final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        // Without a looper this stub falls back to the main looper; the library throws
        // IllegalStateException when callbacks are given on a thread that has none.
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final boolean[] cancelled = new boolean[1];
        final Future<?> future = WRITER.submit(new Runnable() {
            @Override
            public void run() {
                if (cancelled[0]) {
                    return;
                }
                Realm background = new Realm();
                Throwable failure = null;
                try {
                    runAtomically(background, transaction);
                } catch (Throwable t) {
                    failure = t;
                } finally {
                    background.close();
                }
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled[0]) {
                            return;
                        }
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                });
            }
        });
        return new RealmAsyncTask() {
            @Override
            public void cancel() {
                cancelled[0] = true;
                future.cancel(false);
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    private static void runAtomically(Realm realm, Transaction transaction) {
        Map<Class<?>, List<RealmModel>> before = RealmStore.snapshot();
        try {
            transaction.execute(realm);
        } catch (RuntimeException | Error e) {
            RealmStore.restore(before);
            throw e;
        }
    }

    /** Stores a copy of object (replacing the one with the same primary key) and returns the stored copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // No open transaction is required here, and an object whose class has no primary key is
        // just appended; the library throws in both cases.
        return (E) RealmStore.put(object);
    }

    /** Stores a copy of object, replacing the one with the same primary key. */
    public void insertOrUpdate(RealmModel object) {
        RealmStore.put(object);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Detached copies of the stored objects: changing them does not change the store. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        for (E object : realmObjects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
