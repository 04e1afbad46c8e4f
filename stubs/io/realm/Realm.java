/*
 * Stand-in for Realm (native database): one in-memory store per process. Objects are kept per
 * class; copyToRealmOrUpdate replaces the stored object with the same @PrimaryKey value.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    private static final Realm DEFAULT = new Realm();
    private final Map<Class<?>, List<Object>> store = new LinkedHashMap<>();

    public static Realm getDefaultInstance() {
        return DEFAULT;
    }

    public synchronized <E> RealmQuery<E> where(Class<E> clazz) {
        List<E> items = new ArrayList<>();
        for (Object o : store.getOrDefault(clazz, new ArrayList<>())) {
            items.add(clazz.cast(o));
        }
        return new RealmQuery<>(items);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void cancelTransaction() {
    }

    public void close() {
    }

    public synchronized <E> E copyToRealmOrUpdate(E object) {
        List<Object> items = store.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object id = value(key, object);
            items.removeIf(o -> Objects.equals(value(key, o), id));
        }
        items.add(object);
        return object;
    }

    /**
     * Realm's copyToRealm throws on an existing primary key; here the stored object is replaced.
     */
    public <E> E copyToRealm(E object) {
        return copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Object object) {
        copyToRealmOrUpdate(object);
    }

    synchronized void remove(Object object) {
        List<Object> items = store.get(object.getClass());
        if (items != null) {
            items.remove(object);
        }
    }

    public synchronized void delete(Class<?> clazz) {
        store.remove(clazz);
    }

    private static Field primaryKey(Class<?> c) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Object value(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
