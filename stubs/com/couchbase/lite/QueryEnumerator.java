package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;

/*
 * Stand-in for com.couchbase.lite.QueryEnumerator (Couchbase Lite 1.x): the rows a query gave, in
 * order.
 */
public class QueryEnumerator implements Iterator<QueryRow> {
    private final List<QueryRow> rows;
    private int next;

    QueryEnumerator(List<QueryRow> rows) {
        this.rows = rows;
    }

    @Override
    public boolean hasNext() {
        return next < rows.size();
    }

    @Override
    public QueryRow next() {
        return rows.get(next++);
    }
}
