// Stand-in for Realm Java's io.realm.RealmQuery: conditions are tested on the stored objects'
// fields; sort and distinct apply after the conditions, in the order they were called.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    /** OR-ed terms, each a list of AND-ed conditions. */
    private final List<List<Predicate<Object>>> terms = new ArrayList<>();
    private final List<UnaryOperator<List<E>>> descriptors = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        terms.add(new ArrayList<>());
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        terms.get(terms.size() - 1).add(condition);
        return this;
    }

    /** Keeps the query to the given results (RealmResults.where()). */
    RealmQuery<E> within(List<E> items) {
        return add(items::contains);
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> term : terms) {
            if (term.stream().allMatch(c -> c.test(object))) {
                return true;
            }
        }
        return false;
    }

    private RealmQuery<E> compare(String fieldName, Object value, Predicate<Integer> test) {
        return add(o -> {
            Object v = value(o, fieldName);
            return v != null && value != null && test.test(compareValues(v, value));
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(o -> Objects.equals(value(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(o -> numberEquals(value(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(o -> Objects.equals(value(o, fieldName), value));
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return compare(fieldName, from, c -> c >= 0).compare(fieldName, to, c -> c <= 0);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(o -> value(o, fieldName) != null);
    }

    public RealmQuery<E> or() {
        terms.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<Object> comparator = comparator(fieldNames, sortOrders);
        descriptors.add(list -> {
            list.sort(comparator);
            return list;
        });
        return this;
    }

    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add(firstFieldName);
        fieldNames.addAll(List.of(remainingFieldNames));
        descriptors.add(list -> {
            Set<List<Object>> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E object : list) {
                List<Object> key = new ArrayList<>();
                for (String fieldName : fieldNames) {
                    key.add(value(object, fieldName));
                }
                if (seen.add(key)) {
                    kept.add(object);
                }
            }
            return kept;
        });
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (Object object : realm.store.table(clazz)) {
            if (matches(object)) {
                found.add(clazz.cast(object));
            }
        }
        for (UnaryOperator<List<E>> descriptor : descriptors) {
            found = descriptor.apply(found);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    static Comparator<Object> comparator(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        return (a, b) -> {
            for (int i = 0; i < fieldNames.length; i++) {
                Object va = value(a, fieldNames[i]);
                Object vb = value(b, fieldNames[i]);
                // Nulls sort first in ascending order, as in Realm.
                int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : compareValues(va, vb);
                if (c != 0) {
                    return sortOrders[i] == Sort.ASCENDING ? c : -c;
                }
            }
            return 0;
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private static boolean numberEquals(Object a, Object b) {
        return a == null || b == null ? a == b : compareValues(a, b) == 0;
    }

    /**
     * Field names are looked up only when findAll tests an object, so a wrong name on an empty
     * table goes unnoticed, while Realm rejects it when the condition is added.
     */
    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }
}
