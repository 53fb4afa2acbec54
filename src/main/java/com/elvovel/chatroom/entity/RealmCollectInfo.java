/*
 * Realm model with a String primary key and a required tag. Its values are read and written
 * through the realmGet$ and realmSet$ accessors.
 */
package com.elvovel.chatroom.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_elvovel_chatroom_entity_RealmCollectInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

//收藏过的房间信息 保存id和tag 用来判断是否收藏
public class RealmCollectInfo extends RealmObject implements com_elvovel_chatroom_entity_RealmCollectInfoRealmProxyInterface {

    @Required
    public String tag;

    /**
     * As the primary key, id must be unique within this model. A second object with the same id
     * cannot be inserted as a new row.
     */
    @PrimaryKey
    public String id;

    public RealmCollectInfo() {
        // initialise when instantiated as a Realm proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * On a managed object, the generated proxy overrides these accessors to read from and write to
     * the stored row. On an unmanaged object they touch the fields directly.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$tag(String str) {
        this.tag = str;
    }
}
