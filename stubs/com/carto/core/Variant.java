package com.carto.core;

import java.util.Map;

/** Stand-in for the Carto Mobile SDK map renderer, which no registry serves: a value kept as metadata or a feature property (string, number or object). */
public class Variant {
    private final Object value;

    public Variant() { this.value = null; }
    public Variant(String value) { this.value = value; }
    public Variant(long value) { this.value = value; }
    public Variant(Map<String, Variant> value) { this.value = value; }

    public String getString() { return value == null ? "" : value.toString(); }
    public long getLong() {
        if (value instanceof Number) return ((Number) value).longValue();
        return Long.parseLong(getString());
    }
    @SuppressWarnings("unchecked")
    public boolean containsObjectKey(String key) { return value instanceof Map && ((Map<String, Variant>) value).containsKey(key); }
    @SuppressWarnings("unchecked")
    public Variant getObjectElement(String key) {
        Variant v = value instanceof Map ? ((Map<String, Variant>) value).get(key) : null;
        return v == null ? new Variant() : v;
    }
}
