package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.Emitter (Couchbase Lite 1.x): takes a row of a view's index.
 */
public interface Emitter {
    void emit(Object key, Object value);
}
