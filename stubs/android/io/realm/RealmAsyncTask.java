// Stand-in for Realm Java 5.x (not served by any registry): a pending asynchronous transaction.
package io.realm;

public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
