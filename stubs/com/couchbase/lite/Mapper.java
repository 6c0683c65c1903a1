package com.couchbase.lite;

import java.util.Map;

/*
 * Stand-in for com.couchbase.lite.Mapper (Couchbase Lite 1.x): a view's map function, called with
 * the properties of each document (with _id and _rev).
 */
public interface Mapper {
    void map(Map<String, Object> document, Emitter emitter);
}
