/*
 * Holds the outcome of a runtime permission check: a name, whether it was granted, and whether a
 * rationale should be shown. An instance is built either from plain values or by folding a list of
 * other Permission objects into one summary. In the summary, the names are joined with ", ",
 * granted holds only if every entry is granted, and the rationale flag is set if any entry sets
 * it. equals and hashCode both use all three fields, so two summaries match only when the joined
 * name and both flags agree.
 */
package com.i.permission;

import io.reactivex.Observable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * ======================================================
 * <p/>
 * 调用权限实体类
 * <p/>
 * ======================================================
 */
public class Permission {


    /**
     * 权限名
     * 可同时多项
     */
    public final String name;

    /**
     * 授权标识
     */
    public final boolean granted;

    /**
     * 是否应显示权限申请说明
     */
    public final boolean shouldShowRequestPermissionRationale;


    /**
     * @param name    权限名
     * @param granted 授权结果
     */
    public Permission(String name, boolean granted) {
        // Single-permission form; the rationale flag defaults to false here.
        this(name, granted, false);
    }


    /**
     * @param name                             权限名
     * @param granted                          授权
     * @param shouldShowRequestPermissionRationale 是否应显示权限申请说明
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }


    /**
     * 计算当前所有传入权限判断设定
     *
     * @param permissions 权限集合
     */
    public Permission(List<Permission> permissions) {
        // Each helper reads only the list, so the three steps can run in any order. For an empty
        // list, name is "", granted is true because all() holds vacuously, and the rationale flag
        // is false because any() finds nothing. For example, entries (CAMERA, granted, no
        // rationale) and (LOCATION, denied, rationale) give "CAMERA, LOCATION", granted false,
        // rationale true.
        name = joinNames(permissions);
        granted = computeGranted(permissions);
        shouldShowRequestPermissionRationale = computeShouldShowRationale(permissions);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain Permission, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Permission that = (Permission) o;

        // The two boolean checks run first because they are cheaper; the name comparison decides
        // only when both flags agree.
        if (granted != that.granted) {
            return false;
        }
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) {
            return false;
        }
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, each step multiplying by 31 and adding 1 or 0 per
        // flag. So equal objects get equal hashes, and the same name with different flags usually
        // gets different hashes.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }




    // ======================================================================================
    // Private
    // ======================================================================================


    /**
     * @param permissions 权限集合
     * @return 权限拼接/多个就拼接多个
     */
    private String joinNames(List<Permission> permissions) {
        // Maps each entry to its name and appends it to one StringBuilder. fromIterable emits on
        // the calling thread, so blockingGet returns at once with the finished text.
        return Observable.fromIterable(permissions)
                .map(new Function<Permission, String>() {
                    @Override
                    public String apply(Permission permission) {
                        return permission.name;
                    }
                })
                .collectInto(new StringBuilder(), new BiConsumer<StringBuilder, String>() {
                    @Override
                    public void accept(StringBuilder sb, String name) {
                        // Only the first name goes in without a separator; every later name is
                        // preceded by ", ", so names a, b, c become "a, b, c".
                        if (sb.length() == 0) {
                            sb.append(name);
                        } else {
                            sb.append(", ");
                            sb.append(name);
                        }
                    }
                })
                .blockingGet()
                .toString();
    }


    /**
     * @param permissions 权限集合
     * @return 授权均通过,权限才通过
     */
    private Boolean computeGranted(List<Permission> permissions) {
        // all() stops at the first entry that is not granted and yields true for an empty list.
        return Observable.fromIterable(permissions)
                .all(new Predicate<Permission>() {
                    @Override
                    public boolean test(Permission permission) {
                        return permission.granted;
                    }
                })
                .blockingGet();
    }


    /**
     * @param permissions 权限集合
     * @return 是否需要提示
     */
    private Boolean computeShouldShowRationale(List<Permission> permissions) {
        // any() stops at the first entry whose rationale flag is set and yields false for an empty
        // list.
        return Observable.fromIterable(permissions)
                .any(new Predicate<Permission>() {
                    @Override
                    public boolean test(Permission permission) {
                        return permission.shouldShowRequestPermissionRationale;
                    }
                })
                .blockingGet();
    }


}
