/*
 * Stand-in for Realm (io.realm), written for this project; see README.md. The served Realm carries
 * only Android-built native libraries, which do not load on this host. The default Realm keeps its
 * rows in memory and in one JSON file in the app's files folder: the file is read at first use
 * and written after each committed transaction. Fields are found by name, as Realm does.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static File defaultFile;
    private static Realm defaultInstance;

    private final File file;
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    /**
     * Run after each committed transaction.
     */
    final List<Runnable> changeListeners = new ArrayList<>();

    public static void init(Context context) {
        defaultFile = new File(context.getFilesDir(), "default.realm");
        defaultInstance = null;
    }

    public static Realm getDefaultInstance() {
        // This stub hands every caller, on any thread, the same shared instance with no reference
        // count. Realm instead gives each thread its own instance that has to be closed.
        if (defaultInstance == null) {
            defaultInstance = new Realm(defaultFile);
        }
        return defaultInstance;
    }

    private Realm(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> names = data.keys(); names.hasNext(); ) {
                String name = names.next();
                Class<?> clazz = Class.forName(name);
                JSONArray rows = data.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    RealmObject row = (RealmObject) clazz.getDeclaredConstructor().newInstance();
                    JSONObject values = rows.getJSONObject(i);
                    for (Field field : fields(clazz)) {
                        if (values.has(field.getName())) {
                            field.set(row, fromJson(field.getType(), values.get(field.getName())));
                        }
                    }
                    row.realm = this;
                    table(clazz).add(row);
                }
            }
        } catch (IOException | JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    public void executeTransaction(Transaction transaction) {
        // Realm cancels the transaction and discards its changes when the block throws. This stub
        // has no rollback: an exception skips the file write but leaves rows already changed in
        // memory.
        transaction.execute(this);
        write();
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Replaces the row whose primary key has the same value, or else adds the object as a row.
     */
    public void insertOrUpdate(RealmObject object) {
        // This stub does not check that a transaction is open, whereas Realm throws
        // IllegalStateException for a write outside one. Here such a write only reaches the file
        // at the next commit.
        List<RealmObject> rows = table(object.getClass());
        int index = rows.size();
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                Object key = value(object, field.getName());
                for (int i = 0; i < rows.size(); i++) {
                    if (key.equals(value(rows.get(i), field.getName()))) {
                        index = i;
                        rows.remove(i).realm = null;
                        break;
                    }
                }
            }
        }
        rows.add(index, object);
        object.realm = this;
    }

    void remove(RealmObject row) {
        table(row.getClass()).remove(row);
        row.realm = null;
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    static Object value(RealmObject row, String fieldName) {
        try {
            Field field = row.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object fromJson(Class<?> type, Object value) {
        if (type == long.class) {
            return ((Number) value).longValue();
        } else if (type == int.class) {
            return ((Number) value).intValue();
        } else if (type == double.class) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    private void write() {
        try {
            JSONObject data = new JSONObject();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                JSONArray rows = new JSONArray();
                for (RealmObject row : table.getValue()) {
                    JSONObject values = new JSONObject();
                    for (Field field : fields(table.getKey())) {
                        values.put(field.getName(), field.get(row));
                    }
                    rows.put(values);
                }
                data.put(table.getKey().getName(), rows);
            }
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException | IllegalAccessException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }
}
