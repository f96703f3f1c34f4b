// Stand-in for Realm Java's RealmQuery: filters and sorts the in-memory store's objects of one class.
// Conditions are joined by AND (the only joint offered), so groups only need to be balanced.
// Field paths may go through links ("fromLanguage.key"); fields are read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;
    private int openGroups;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String path, String value) {
        return condition(path, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String path, Boolean value) {
        return condition(path, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String path, Integer value) {
        return condition(path, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String path, Long value) {
        return condition(path, v -> sameNumber(v, value));
    }

    public RealmQuery<E> in(String path, String[] values) {
        return condition(path, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> in(String path, Integer[] values) {
        return condition(path, v -> Arrays.stream(values).anyMatch(x -> sameNumber(v, x)));
    }

    public RealmQuery<E> beginGroup() {
        openGroups++;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (openGroups == 0) {
            throw new IllegalStateException("endGroup() without a matching beginGroup()");
        }
        openGroups--;
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /** Nulls come first in ascending order, last in descending; ties keep insertion order. */
    public RealmQuery<E> sort(String path, Sort sortOrder) {
        check(path);
        Comparator<Object> c = (a, b) -> {
            @SuppressWarnings("unchecked") Comparable<Object> x = (Comparable<Object>) read(a, path);
            Object y = read(b, path);
            if (x == null || y == null) {
                return x == y ? 0 : (x == null ? -1 : 1);
            }
            return x.compareTo(y);
        };
        if (sortOrder == Sort.DESCENDING) {
            c = c.reversed();
        }
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    public RealmResults<E> findAll() {
        if (openGroups != 0) {
            throw new IllegalStateException("beginGroup() without a matching endGroup()");
        }
        List<E> found = new ArrayList<>();
        for (RealmModel object : realm.snapshot(type)) {
            if (conditions.stream().allMatch(p -> p.test(object))) {
                @SuppressWarnings("unchecked") E e = (E) object;
                found.add(e);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        // Matches are collected once, when findAll runs; Realm Java's RealmResults on a looper
        // thread keep updating as the store changes.
        return new RealmResults<>(realm.store(), found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> condition(String path, Predicate<Object> test) {
        // Only the field path is checked; Realm Java also throws IllegalArgumentException when the
        // field's type does not match the value's type.
        check(path);
        conditions.add(object -> test.test(read(object, path)));
        return this;
    }

    private void check(String path) {
        Class<?> t = type;
        // A path through a RealmList field fails here, since the list type has no such field;
        // Realm Java allows it and matches when any element does.
        for (String name : path.split("\\.")) {
            Field f = Realm.field(t, name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in " + t.getSimpleName());
            }
            t = f.getType();
        }
    }

    private static Object read(Object object, String path) {
        try {
            for (String name : path.split("\\.")) {
                if (object == null) {
                    return null;
                }
                object = Realm.field(object.getClass(), name).get(object);
            }
            return object;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameNumber(Object a, Number b) {
        if (a instanceof Number && b != null) {
            return ((Number) a).longValue() == b.longValue();
        }
        return a == null && b == null;
    }
}
