/*
 * Stand-in for Realm, which needs its Android-only native library and its Gradle bytecode
 * transformer. A small in-memory store that lasts as long as the process and is shared by every
 * instance.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static List<Object> objects(Class<?> clazz) {
        List<Object> objects = STORE.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            STORE.put(clazz, objects);
        }
        return objects;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    // The store is in memory and written at once, so a transaction has nothing to do.
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Works outside a transaction, where Realm throws IllegalStateException for writes made
     * outside one.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            objects(clazz).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Removes every stored object. */
    public void deleteAll() {
        STORE.clear();
    }

    public void close() {
    }
}
