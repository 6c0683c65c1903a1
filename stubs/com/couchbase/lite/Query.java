package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for com.couchbase.lite.Query (Couchbase Lite 1.x): the rows of a view whose keys lie
 * between the start and end keys (both included; either may be left unset), ascending or
 * descending, after skipping some rows and up to a limit. A limit of 0 or less means no limit.
 * When descending the start key is the high end, as in Couchbase Lite.
 */
public class Query {
    private final View view;
    private Object startKey;
    private Object endKey;
    private boolean descending;
    private int skip;
    private int limit;

    Query(View view) {
        this.view = view;
    }

    public void setStartKey(Object startKey) {
        this.startKey = startKey;
    }

    public void setEndKey(Object endKey) {
        this.endKey = endKey;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        List<QueryRow> all = new ArrayList<>(view.rows());
        if (descending) Collections.reverse(all);
        int sign = descending ? -1 : 1;
        List<QueryRow> result = new ArrayList<>();
        int skipped = 0;
        for (QueryRow row : all) {
            if (startKey != null && sign * View.collate(row.getKey(), startKey) < 0) continue;
            if (endKey != null && sign * View.collate(row.getKey(), endKey) > 0) continue;
            if (skipped < skip) {
                skipped++;
                continue;
            }
            if (limit > 0 && result.size() >= limit) break;
            result.add(row);
        }
        return new QueryEnumerator(result);
    }
}
