// Stand-in for the accessor interface Realm Java 5.x's annotation processor generates for com.elvovel.chatroom.entity.RealmCollectInfo (no processor runs here).
package io.realm;

public interface com_elvovel_chatroom_entity_RealmCollectInfoRealmProxyInterface {
    String realmGet$id();

    String realmGet$tag();

    void realmSet$id(String value);

    void realmSet$tag(String value);
}
