// Stands in for the Firebase Realtime Database client: an in-memory tree, started from the JSON file named by the system property firebase.database.json (else empty).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    /**
     * Nine digits at most count as integers here, so a ten-digit key within the 32-bit range sorts
     * as a string, unlike Firebase.
     */
    private static final String INT_KEY = "0|-?[1-9]\\d{0,8}";
    /** Keys that are integers come first in numeric order, then the others in string order. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean aInt = a.matches(INT_KEY), bInt = b.matches(INT_KEY);
        if (aInt && bInt) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        return aInt != bInt ? (aInt ? -1 : 1) : a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static FirebaseDatabase instance;

    /** Nodes are String, Long, Double, Boolean or sorted maps; a stored node is never changed, writes copy the path. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    private FirebaseDatabase() {
        String file = System.getProperty("firebase.database.json");
        if (file != null) {
            try {
                root = node(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read " + file + ": " + e);
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** For tests: forgets all data and listeners, as a fresh install would. */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Ignores its argument, while Firebase turns on disk persistence here and throws if the
     * database was already used.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * The path is not checked, while Firebase rejects paths holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized void write(String path, Object value) {
        root = put(root, split(path), node(value));
        for (Registration registration : registrations) {
            Object node = registration.query.select(root);
            if (!Objects.equals(node, registration.last)) {
                registration.last = node;
                deliver(registration.query, registration.listener, node);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        Object node = query.select(root);
        if (keep) registrations.add(new Registration(query, listener, node));
        deliver(query, listener, node);
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        // Drops every registration of this listener at the path, whatever its orderBy or equalTo,
        // while Firebase removes only the one on the matching query.
        registrations.removeIf(registration -> registration.listener == listener && registration.query.path.equals(query.path));
    }

    private static void deliver(Query query, final ValueEventListener listener, Object node) {
        final DataSnapshot snapshot = query.snapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    /** 8 characters of time, then 12 random ones: later keys sort after earlier ones. */
    static synchronized String pushKey() {
        // Within one millisecond the time part moves on by one, where Firebase keeps the time and
        // increments the random part.
        long time = lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 8; i++, time /= 64) key.insert(0, PUSH_CHARS.charAt((int) (time % 64)));
        for (int i = 0; i < 12; i++) key.append(PUSH_CHARS.charAt(RANDOM.nextInt(64)));
        return key.toString();
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, Object value) {
        if (path.isEmpty()) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(path.get(0)), path.subList(1, path.size()), value);
        if (child == null) map.remove(path.get(0));
        else map.put(path.get(0), child);
        return map.isEmpty() ? null : map;
    }

    /** Turns a value, Map, List, JSON or bean (getters and public fields) into a node; empty maps become null. */
    private static Object node(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) add(map, String.valueOf(entry.getKey()), entry.getValue());
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) add(map, String.valueOf(i), list.get(i));
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) add(map, String.valueOf(i), array.get(i));
            } else if (value instanceof JSONObject) {
                JSONObject object = (JSONObject) value;
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    add(map, key, object.get(key));
                }
            } else {
                for (Method getter : value.getClass().getMethods()) {
                    String name = getter.getName();
                    // Only get-prefixed getters count, while Firebase also reads is-prefixed
                    // boolean getters.
                    if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
                        add(map, Character.toLowerCase(name.charAt(3)) + name.substring(4), getter.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) add(map, field.getName(), field.get(value));
                }
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new DatabaseException("Cannot store " + value.getClass().getName() + ": " + e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void add(Map<String, Object> map, String key, Object value) {
        Object node = node(value);
        if (node != null) map.put(key, node);
    }
}
