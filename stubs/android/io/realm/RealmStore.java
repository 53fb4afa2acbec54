// Stand-in for Realm Java 5.x (not served by any registry): the in-memory tables behind every Realm instance.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per class, shared by the whole process. The stored objects are copies made on write,
 * so a caller's object changes the store only when it is written again. Live results that have
 * listeners are told of each change.
 */
final class RealmStore {
    static final Object LOCK = new Object();

    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Set<RealmResults<?>> LISTENED = new LinkedHashSet<>();

    private RealmStore() {
    }

    /** Stores a copy of object, replacing the stored one with the same primary key. */
    static RealmModel put(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        // Fields marked @Required are not checked in this stub, so a null is stored; the library
        // rejects null in such a field.
        RealmModel copy = copy(object);
        synchronized (LOCK) {
            List<RealmModel> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            int at = -1;
            if (key != null) {
                Object value = read(key, copy);
                for (int i = 0; i < table.size(); i++) {
                    Object stored = read(key, table.get(i));
                    if (value == null ? stored == null : value.equals(stored)) {
                        at = i;
                        break;
                    }
                }
            }
            if (at >= 0) {
                table.set(at, copy);
            } else {
                table.add(copy);
            }
        }
        changed();
        return copy;
    }

    /** Removes the stored object (the very instance the store holds). */
    static void remove(Object stored) {
        boolean removed = false;
        synchronized (LOCK) {
            List<RealmModel> table = TABLES.get(stored.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == stored) {
                        table.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (removed) {
            changed();
        }
    }

    /** The stored objects of clazz whose named fields hold the given values, in insertion order. */
    static <E> List<E> query(Class<E> clazz, List<String[]> equalTo) {
        List<E> out = new ArrayList<>();
        synchronized (LOCK) {
            List<RealmModel> table = TABLES.get(clazz);
            if (table == null) {
                return out;
            }
            for (RealmModel object : table) {
                boolean match = true;
                for (String[] condition : equalTo) {
                    Field field = field(clazz, condition[0]);
                    Object value = read(field, object);
                    String expected = condition[1];
                    // Any field type is matched here by its String.valueOf text, so an int field
                    // holding 5 matches "5"; the library's equalTo with a String value throws for
                    // a field that is not a String.
                    if (expected == null ? value != null : value == null || !expected.equals(String.valueOf(value))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    out.add(clazz.cast(object));
                }
            }
        }
        return out;
    }

    /** Everything the store holds, for undoing a transaction that failed. */
    static Map<Class<?>, List<RealmModel>> snapshot() {
        synchronized (LOCK) {
            Map<Class<?>, List<RealmModel>> copy = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : TABLES.entrySet()) {
                copy.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            return copy;
        }
    }

    static void restore(Map<Class<?>, List<RealmModel>> snapshot) {
        synchronized (LOCK) {
            TABLES.clear();
            TABLES.putAll(snapshot);
        }
        changed();
    }

    static void listen(RealmResults<?> results, boolean on) {
        synchronized (LOCK) {
            if (on) {
                LISTENED.add(results);
            } else {
                LISTENED.remove(results);
            }
        }
    }

    private static void changed() {
        List<RealmResults<?>> targets;
        synchronized (LOCK) {
            targets = new ArrayList<>(LISTENED);
        }
        for (RealmResults<?> results : targets) {
            results.postRefresh();
        }
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            Class<?> clazz = object.getClass();
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    // Fields are copied by reference, so a linked object or list stays shared with
                    // the caller's object; the library copies linked objects into the store as
                    // well.
                    f.set(copy, f.get(object));
                }
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName()
                    + ": a Realm class needs a no-argument constructor", e);
        }
    }

    private static List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
