// Stands in for the Firebase Realtime Database snapshot: one node of the in-memory tree as it was when read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    final Object node;

    DataSnapshot(String key, Object node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return node != null;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        Object child = node;
        String childKey = key;
        for (String part : FirebaseDatabase.split(path)) {
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
            childKey = part;
        }
        return new DataSnapshot(childKey, child);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
        }
        return children;
    }

    public Object getValue() {
        if (!(node instanceof Map)) return node;
        // Always a Map here, where Firebase can return a List for children keyed like array
        // indexes.
        Map<String, Object> map = new HashMap<>();
        for (DataSnapshot child : getChildren()) map.put(child.key, child.getValue());
        return map;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (node == null) return null;
        if (type == String.class) {
            if (node instanceof String) return (T) node;
        } else if (type == Boolean.class || type == boolean.class) {
            if (node instanceof Boolean) return (T) node;
        } else if (type == Integer.class || type == int.class) {
            // Truncates numbers outside the int range, where Firebase fails the conversion
            // instead.
            if (node instanceof Number) return (T) Integer.valueOf(((Number) node).intValue());
        } else if (type == Long.class || type == long.class) {
            if (node instanceof Number) return (T) Long.valueOf(((Number) node).longValue());
        } else if (node instanceof Map) {
            return toBean(type);
        }
        // Double and double fall through to this throw, where Firebase converts a stored number to
        // Double.
        throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + type.getSimpleName());
    }

    /** Fills a new bean through its setters, else its public fields, matched to the keys ignoring case. */
    private <T> T toBean(Class<T> type) {
        try {
            T bean = type.getConstructor().newInstance();
            for (DataSnapshot child : getChildren()) {
                Method setter = null;
                for (Method method : type.getMethods()) {
                    if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + child.key)) setter = method;
                }
                if (setter != null) {
                    Object value = child.getValue(setter.getParameterTypes()[0]);
                    if (value != null) setter.invoke(bean, value);
                    continue;
                }
                for (Field field : type.getFields()) {
                    Object value = field.getName().equalsIgnoreCase(child.key) ? child.getValue(field.getType()) : null;
                    if (value != null) field.set(bean, value);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to convert value to " + type.getName() + ": " + e);
        }
    }
}
