package com.elvovel.chatroom.entity;

import io.realm.RealmObject;
import io.realm.annotations.e_2;
import io.realm.annotations.i_2;
import io.realm.bj;
import io.realm.internal.p;

//收藏过的房间信息 保存id和tag 用来判断是否收藏
public class RealmCollectInfo extends RealmObject implements bj {

    @i_2
    public String tag;

    @e_2
    public String id;

    /**
     * Realm proxies run their own setup here; a plain instance skips it.
     */
    public RealmCollectInfo() {
        // initialise when instantiated as a Realm proxy
        if (this instanceof p) {
            ((p) this).d();
        }
    }

    /**
     * Realm reads and writes the fields through these accessors, so each one must map to its own
     * field.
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

    /**
     * Writes tag; keep it paired with realmGet$tag.
     */
    @Override
    public void realmSet$tag(String str) {
        this.tag = str;
    }
}
