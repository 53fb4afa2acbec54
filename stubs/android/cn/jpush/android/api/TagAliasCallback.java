// Stand-in for JPush (not served by any registry): result of an alias/tag change.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
