// Stand-in for Realm Java: in-memory object store; Realm's native engine cannot load on a JVM host.
// Objects live per configuration (keyed by its file path) for the life of the process. A found object
// is the stored one; copies in and out are deep copies made by reflection; primary key = field "id".
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The objects of one configuration, one list per model class; writes hold the lock. */
    static final class Store {
        final ReentrantLock lock = new ReentrantLock();
        private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

        synchronized List<RealmModel> table(Class<?> type) {
            return tables.computeIfAbsent(type, t -> new ArrayList<>());
        }

        void checkWrite() {
            if (!lock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized void delete(Object object) {
            checkWrite();
            table(object.getClass()).removeIf(o -> o == object);
            ((RealmObject) object).realmStore = null;
        }
    }

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(STORES.computeIfAbsent(defaultConfiguration.getPath(), p -> new Store()));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(this, type);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.lock.lock();
    }

    public void commitTransaction() {
        checkOpen();
        store.checkWrite();
        store.lock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            // Writes made before the throw stay in the store; Realm Java cancels the transaction
            // and rolls them back.
            store.lock.unlock();
            throw e;
        }
        commitTransaction();
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        return write(object, false);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return write(object, true);
    }

    public void insert(RealmModel object) {
        write(object, false);
    }

    public void insertOrUpdate(RealmModel object) {
        write(object, true);
    }

    public <E extends RealmModel> E copyFromRealm(E object) {
        // Realm Java throws IllegalArgumentException for an object that is not managed; this
        // copies any object.
        checkOpen();
        return copy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        ArrayList<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object));
        }
        return copies;
    }

    @Override
    public void close() {
        closed = true;
    }

    Store store() {
        return store;
    }

    List<RealmModel> snapshot(Class<?> type) {
        checkOpen();
        synchronized (store) {
            return new ArrayList<>(store.table(type));
        }
    }

    /**
     * Only closing is checked; Realm Java also throws when an instance is used on a thread other
     * than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    /** Stores a copy, or with update copies the values into the stored object with the same id. */
    private <E extends RealmModel> E write(E object, boolean update) {
        checkOpen();
        store.checkWrite();
        synchronized (store) {
            List<RealmModel> table = store.table(object.getClass());
            // A class with no id field reads as null here, so even the update calls just add a
            // copy, where Realm Java's copyToRealmOrUpdate throws for a class without a primary
            // key.
            Object id = value(object, "id");
            if (id != null) {
                for (RealmModel stored : table) {
                    if (id.equals(value(stored, "id"))) {
                        if (!update) {
                            throw new IllegalStateException("Primary key value already exists: " + id);
                        }
                        copyFields(object, stored);
                        @SuppressWarnings("unchecked") E result = (E) stored;
                        return result;
                    }
                }
            }
            E stored = copy(object);
            if (stored instanceof RealmObject) {
                ((RealmObject) stored).realmStore = store;
            }
            table.add(stored);
            // The stored object itself is returned and its fields can be set outside a
            // transaction, while Realm Java's managed objects throw when changed outside one.
            return stored;
        }
    }

    static Field field(Class<?> type, String name) {
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object value(Object object, String name) {
        Field f = field(object.getClass(), name);
        try {
            return f == null ? null : f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A detached deep copy: links and lists of links are copied too; transient fields keep their defaults. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T copy = (T) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Class<?> k = from.getClass(); k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(to, copyValue(f.get(from)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        if (value instanceof RealmModel) {
            return copy(value);
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }
}
