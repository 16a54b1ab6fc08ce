/*
 * Stand-in for Realm's RealmQuery (io.realm), written for this project; see README.md.
 * Matches the rows of one model class against equalTo conditions, finding fields by name.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * The rows that match now, in the order they were stored.
     */
    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fieldNames.size(); i++) {
                matches &= ((Number) Realm.value(row, fieldNames.get(i))).longValue() == values.get(i);
            }
            if (matches) {
                rows.add(clazz.cast(row));
            }
        }
        return rows;
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /**
     * The highest value of the field among the matching rows, or null when none match.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows()) {
            Number value = (Number) Realm.value(row, fieldName);
            if (max == null || value.doubleValue() > max.doubleValue()) {
                max = value;
            }
        }
        return max;
    }
}
