/*
 * Stand-in for Realm's query over the in-memory store of the Realm stand-in.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> matches = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        for (Object object : Realm.objects(clazz)) {
            matches.add(clazz.cast(object));
        }
    }

    /** Keeps the objects whose named field equals value. */
    public RealmQuery<E> equalTo(String field, Integer value) {
        try {
            for (int i = matches.size() - 1; i >= 0; i--) {
                if (!value.equals(clazz.getField(field).get(matches.get(i)))) {
                    matches.remove(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + field, e);
        }
        return this;
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    /**
     * A copy fixed when the query was made, unlike Realm's live RealmResults, which follow later
     * writes.
     */
    public List<E> findAll() {
        return new ArrayList<>(matches);
    }
}
