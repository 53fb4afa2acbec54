/*
 * Keeps a user's favourite voice clips in step across a Realm database, the server and the
 * in-memory lists held by MyApplication. One shared Realm handle backs asynchronous upserts and
 * queries; each database method opens it lazily from the default instance, and closeRealm closes
 * it. The latest query's results and the latest async transaction are held in fields, so removeAt
 * can delete from those results and closeRealm can cancel and detach them. The favourite add and
 * cancel calls post to the server with the user's mrscj folder id, then record the outcome as a
 * tag on a RealmCollectInfo through saveCollectInfo. The local-list methods rewrite the cached
 * list keyed "1", update the first folder's count and post LocADD.
 */
package com.elvovel.chatroom.util;

import android.content.Context;

import com.google.gson.Gson;
import com.elvovel.chatroom.MyApplication;
import com.elvovel.chatroom.entity.FolderEntity;
import com.elvovel.chatroom.entity.MusicEntity;
import com.elvovel.chatroom.entity.RealmCollectInfo;
import com.elvovel.chatroom.entity.event.AddMusicPackageEvent;
import com.elvovel.chatroom.entity.event.LocADD;
import com.elvovel.chatroom.http.BaseEntity;
import com.elvovel.chatroom.http.BaseTask;
import com.elvovel.chatroom.http.HttpParams;
import com.elvovel.chatroom.http.RServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MusicCollectManager<E extends io.realm.RealmModel> {
    /**
     * Single shared instance; getInstance returns the raw type, so E is not checked at call sites.
     */
    private static MusicCollectManager instance;
    /**
     * Shared handle reused by every database method; it is reopened from the default instance
     * whenever it is null or closed.
     */
    public io.realm.Realm realm;
    /**
     * Results of the most recent queryAll or queryFiltered; removeAt indexes into them, so one of
     * those must have run first.
     */
    public io.realm.RealmResults<E> results;
    /**
     * Most recent async transaction, kept only so closeRealm can cancel it.
     */
    private io.realm.RealmAsyncTask asyncTask;


    public static synchronized MusicCollectManager getInstance() {
        if (instance == null) {
            instance = new MusicCollectManager<>();
        }
        return instance;
    }


    public void insertEntity(final Context context, final E entity, final ResultCallback callback) {
        try {
            if (realm == null || realm.isClosed()) {
                realm = io.realm.Realm.getDefaultInstance();
            }
            //注意这里使用了异步API
            asyncTask = realm.executeTransactionAsync(new io.realm.Realm.Transaction() {
                @Override
                public void execute(io.realm.Realm realm) {
                    // insertOrUpdate writes the entity without returning a managed copy; a row
                    // with the same primary key is replaced.
                    realm.insertOrUpdate(entity);
                }
            }, new io.realm.Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    callback.onSuccess2();
                }
            }, new io.realm.Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    callback.onFail2();
                }
            });
        } catch (Exception e) {
            // Errors thrown while opening Realm or starting the transaction are only logged, and
            // the callback is then never called.
            e.printStackTrace();
        }


    }


    /**
     * Fire-and-forget upsert used after each favourite server reply; success and failure are both
     * ignored.
     */
    public void saveCollectInfo(final RealmCollectInfo info) {
        try {
            if (realm == null || realm.isClosed()) {
                realm = io.realm.Realm.getDefaultInstance();
            }
            //注意这里使用了异步API
            asyncTask = realm.executeTransactionAsync(new io.realm.Realm.Transaction() {
                @Override
                public void execute(io.realm.Realm realm) {
                    realm.insertOrUpdate(info);
                }
            }, new io.realm.Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {

                }
            }, new io.realm.Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void updateEntity(final Context context, final E entity, final ResultCallback callback) {
        if (realm == null || realm.isClosed()) {
            realm = io.realm.Realm.getDefaultInstance();
        }
        //注意这里使用了异步API
        asyncTask = realm.executeTransactionAsync(new io.realm.Realm.Transaction() {
            @Override
            public void execute(io.realm.Realm realm) {
                // copyToRealmOrUpdate needs a primary key on E to find the row to replace; unlike
                // insertEntity, this method has no try-catch, so an exception raised while
                // starting the transaction reaches the caller.
                realm.copyToRealmOrUpdate(entity);
            }
        }, new io.realm.Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                callback.onSuccess2();
            }
        }, new io.realm.Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                callback.onFail2();
            }
        });
    }

    public void queryFiltered(final Context context, final Class<E> clazz, String fieldName, String filedValue, final SelectCallback selectCallback) {
        if (realm == null || realm.isClosed()) {
            realm = io.realm.Realm.getDefaultInstance();
        }
        //注意这里使用了异步API
        results = realm.where(clazz).equalTo(fieldName, filedValue).findAllAsync();

        // findAllAsync returns at once with results that are not yet loaded; the rows arrive
        // through this change listener.
        results.addChangeListener(new io.realm.RealmChangeListener<io.realm.RealmResults<E>>() {

            @Override
            public void onChange(@android.support.annotation.NonNull io.realm.RealmResults<E> results) {

                // Fires when the async query completes and again whenever matching rows change;
                // copyFromRealm gives the callback unmanaged objects that stay readable after
                // closeRealm.
                selectCallback.SeleteSuccess(realm.copyFromRealm(results));
            }
        });
    }

    public void queryAll(final Context context, final Class<E> clazz, final SelectCallback selectCallback) {
        if (realm == null || realm.isClosed()) {
            realm = io.realm.Realm.getDefaultInstance();
        }
        //注意这里使用了异步API
        results = realm.where(clazz).findAllAsync();


        // Same delivery as queryFiltered, over every row of clazz.
        results.addChangeListener(new io.realm.RealmChangeListener<io.realm.RealmResults<E>>() {

            @Override
            public void onChange(@android.support.annotation.NonNull io.realm.RealmResults<E> results) {

                selectCallback.SeleteSuccess(realm.copyFromRealm(results));
            }
        });
    }

    public void removeAt(final int index) {

        if (realm == null || realm.isClosed()) {
            realm = io.realm.Realm.getDefaultInstance();
        }
        // Runs synchronously on the calling thread, unlike the other writes here.
        realm.executeTransaction(new io.realm.Realm.Transaction() {
            @Override
            public void execute(io.realm.Realm realm) {
                // Listeners are removed before the delete, so this change does not re-run
                // SeleteSuccess, and later changes do not reach the callback either.
                results.removeAllChangeListeners();
                ((io.realm.OrderedRealmCollection) results).deleteFromRealm(index);
            }
        });
    }

    public void closeRealm() {
        // Order: cancel the pending write, detach the query listeners, then close the handle and
        // null it, so the next database call opens a fresh instance.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel();
        }
        if (results != null) {
            results.removeAllChangeListeners();
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm=null;
        }
    }

    public interface ResultCallback {

        void onSuccess2();

        void onFail2();
    }

    public interface SelectCallback<E extends io.realm.RealmModel> {

        void SeleteSuccess(List<E> realmResults);

    }

    public void cancelFavorite(final Context context, String musicId, final RealmCollectInfo info) {
        List<String> favorites = new ArrayList<>();
        // The server takes the ids as a JSON array, so the single id 42 is sent as ["42"].
        favorites.add(musicId);
        Map params1 = HttpParams.getRequestNetHashMap(context);
        // favorite_id is the folder id stored by createFavoriteFolder; getUserInfo must be
        // non-null here.
        params1.put("favorite_id", "" + MyApplication.getUserInfo().mrscj);
        params1.put("music_id", new Gson().toJson(favorites));

        new BaseTask<>(context, RServices.get(context).DelMusic(params1), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Only code "200" counts as success; other codes and transport failures
                        // leave the tag and the local state untouched.
                        if (baseEntity.getCode().equals("200")) {
                            ToastUtils.showMessage(context, "取消收藏成功");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddMusicPackageEvent());
                            info.realmSet$tag("1");
                            saveCollectInfo(info);
                        }
                    }

                    @Override
                    public void onFail(String fail) {

                    }
                });

    }


    public void addToFavorite(final Context context, String musicId, RealmCollectInfo info) {
        List<String> favorites = new ArrayList<>();
        favorites.add(musicId);
        Map params1 = HttpParams.getRequestNetHashMap(context);
        params1.put("favorite_id", "" + MyApplication.getUserInfo().mrscj);
        // The add endpoint reads the ids from music_info rather than music_id.
        params1.put("music_info", new Gson().toJson(favorites));

        new BaseTask<>(context, RServices.get(context).AddMusicToFavorite(params1), true)
                .handleBodyResponse(new BaseTask.ResponseBodyListener() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        if (baseEntity.getCode().equals("200")) {
                            // Tag "0" is written only after a successful add; a rejected or failed
                            // add, like a successful cancel, writes "1".
                            info.realmSet$tag("0");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddMusicPackageEvent());
                            ToastUtils.showMessage(context, "成功收藏到\n【我喜欢的语音】");
                            saveCollectInfo(info);
                        } else {
                            info.realmSet$tag("1");
                            saveCollectInfo(info);
                            ToastUtils.showMessage(context, "收藏失败" + baseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        info.realmSet$tag("1");
                        saveCollectInfo(info);
                        ToastUtils.showMessage(context, "收藏失败" + fail);
                    }
                });


    }

    /**
     * 创建【我喜欢的语音】收藏夹
     */
    public void createFavoriteFolder(final Context context, final ResultCallback callback) {
        Map params = HttpParams.getRequestNetHashMap(context);
        params.put("folder_name", "我喜欢的语音");
        params.put("ismr", "1");
        // The body is expected to be a list whose first entry is the new folder id as a string.
        new BaseTask<>(context, RServices.get(context).AddFavorite(params))
                .handleErrorResponse(new BaseTask.ResponseErrorListener() {

                    @Override
                    public void onSuccess(Object favoriteBody) {
                        handleFavoriteResult((List<String>) favoriteBody);
                    }

                    public void handleFavoriteResult(List<String> favoriteId) {
                        if (favoriteId != null) {
                            if (favoriteId.size() > 0 && MyApplication.getUserInfo() != null) {
                                int favorite = 0;
                                try {
                                    // An id that cannot be parsed leaves favorite at 0, so neither
                                    // mrscj nor the callback is touched.
                                    favorite = Integer.parseInt(favoriteId.get(0));
                                } catch (Exception e) {
                                }
                                if (favorite > 0) {
                                    MyApplication.getUserInfo().mrscj = favorite;
                                    callback.onSuccess2();
                                }
                            }
                            // Posted whenever the body is non-null, even when no id was stored.
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AddMusicPackageEvent());
                        }
                    }

                    @Override
                    public void onFail(String fail) {
                        ToastUtils.showStatusMessage(context, fail);

                    }

                });
    }


    public void saveLocalMusicList(List<MusicEntity> body) {


        //step1 保存本地收藏
        ArrayList<MusicEntity> musicEntityArrayList = new ArrayList<>();
        // Merges the cached list with body, cached entries first; for example, 3 cached and 2 new
        // entries give a count of 5.
        ArrayList<MusicEntity> collections = MyApplication.getMusicList("1");
        musicEntityArrayList.clear();
        if (collections != null) {
            musicEntityArrayList.addAll(collections);
        }
        musicEntityArrayList.addAll(body);

        //step2保存收藏夹数量
        ArrayList<FolderEntity> folderList = new ArrayList<>();
        folderList.addAll(MyApplication.getFolderList());


        if (folderList.size() > 0) {
            // The first folder must be 我喜欢的语音; otherwise a new entry with that title is placed in
            // front of the existing folders. An empty folder list stays empty, so no count is
            // stored.
            if (!folderList.get(0).title.equals("我喜欢的语音")) {
                folderList.clear();
                FolderEntity entity = new FolderEntity("我喜欢的语音", "1");
                folderList.add(entity);
                folderList.addAll(MyApplication.getFolderList());
            }
        }

        if (folderList.size() > 0) {
            // The count is the merged list size, not the size of body alone.
            folderList.get(0).num = musicEntityArrayList.size();
        }

        MyApplication.setFolderList(folderList);


        // The music list is written to the cache only when logged out; the folder list is updated
        // either way.
        if (!MyApplication.isLoggedIn()) {
            MyApplication.saveMusicList(musicEntityArrayList, "1");
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new LocADD());
    }

    public void removeLocalMusic(String musicId) {
        ArrayList<MusicEntity> collections = MyApplication.getMusicList("1");

        if (collections != null) {
            for (int i = 0; i < collections.size(); i++) {
                if (collections.get(i).id.equals(musicId)) {
                    collections.remove(i);
                }
            }
        } else {
            collections = new ArrayList<>();
        }
        // When no entries remain, the "1" cache entry is removed.
        if (collections.size() == 0) {
            MyApplication.removeCache("1");
        }
        ArrayList<FolderEntity> folderList = new ArrayList<>();
        folderList.addAll(MyApplication.getFolderList());
        if (folderList.size() > 0) {
            // The first folder's count follows the remaining size; for example, 5 entries minus
            // one match gives 4.
            folderList.get(0).num = collections.size();
        }
        MyApplication.setFolderList(folderList);

        if (!MyApplication.isLoggedIn()) {
            MyApplication.saveMusicList(collections, "1");
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new LocADD());
    }
}
