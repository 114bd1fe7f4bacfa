// Stand-in for Realm (io.realm:realm-android-library), whose native library cannot load on a JVM:
// an in-memory store, one per configuration name, holding objects by class and @PrimaryKey value.
// Objects read back from it are the stored ("managed") ones, so changes to them are seen by every
// later read, as with Realm's live objects. Nothing outlives the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm, this stub does not confine an instance to one thread, and it never requires a
 * write transaction for copyToRealmOrUpdate or for changing a stored object. init and close do
 * nothing.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, LinkedHashMap<Object, Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, LinkedHashMap<Object, Object>> store;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Map<Class<?>, LinkedHashMap<Object, Object>> s = STORES.get(configuration.name);
            if (s == null) {
                s = new HashMap<>();
                STORES.put(configuration.name, s);
            }
            store = s;
        }
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Here an exception thrown by the transaction leaves its changes in place, whereas Realm
     * cancels the transaction and rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            transaction.execute(this);
        }
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (store) {
            LinkedHashMap<Object, Object> table = table(object.getClass());
            if (table.containsValue(object)) {
                return object;
            }
            Object key = primaryKey(object);
            @SuppressWarnings("unchecked")
            E managed = (E) table.get(key);
            if (managed == null) {
                managed = newInstance(object);
                table.put(key, managed);
            }
            copyFields(object, managed);
            if (managed instanceof RealmObject) {
                ((RealmObject) managed).realm = this;
            }
            return managed;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz, new ArrayList<Object[]>());
    }

    public void close() {
    }

    /** The stored objects of clazz, in the order they were first stored. */
    <E> List<E> all(Class<E> clazz) {
        synchronized (store) {
            List<E> list = new ArrayList<>();
            for (Object o : table(clazz).values()) {
                list.add(clazz.cast(o));
            }
            return list;
        }
    }

    void remove(Object object) {
        synchronized (store) {
            table(object.getClass()).values().remove(object);
        }
    }

    private LinkedHashMap<Object, Object> table(Class<?> clazz) {
        LinkedHashMap<Object, Object> t = store.get(clazz);
        if (t == null) {
            t = new LinkedHashMap<>();
            store.put(clazz, t);
        }
        return t;
    }

    static Object fieldValue(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "'");
    }

    private static Object primaryKey(Object object) {
        for (Field f : object.getClass().getDeclaredFields()) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return fieldValue(object, f.getName());
            }
        }
        throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(E object) {
        try {
            return (E) object.getClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Field values are copied as references, so the objects and lists a model points to are
     * shared. Realm would copy them in as managed ones.
     */
    private static void copyFields(Object from, Object to) {
        if (from == to) {
            return;
        }
        for (Field f : from.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
