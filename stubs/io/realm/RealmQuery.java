/*
 * Stand-in for Realm's RealmQuery: filters the in-memory objects by field values.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    /**
     * An unknown field name reads as null here, where Realm throws IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E e : items) {
            Object v = read(e, fieldName);
            if (Objects.equals(v, value) || v instanceof Number && value instanceof Number
                    && ((Number) v).longValue() == ((Number) value).longValue()) {
                kept.add(e);
            }
        }
        return new RealmQuery<>(kept);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public long count() {
        return items.size();
    }

    private static Object read(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return Realm.value(f, o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
