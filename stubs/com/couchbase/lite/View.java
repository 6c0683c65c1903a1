package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for com.couchbase.lite.View (Couchbase Lite 1.x): an index built by running its Mapper
 * over every document, rebuilt when the database has changed since. Rows are in key order (the
 * CouchDB collation: null, booleans, numbers, strings, arrays, objects), then in document id order.
 * A document whose map call throws adds no rows.
 */
public class View {
    private final Database database;
    private final String name;
    private Mapper mapper;
    private String version;
    private List<QueryRow> rows;
    private int indexedAt;

    View(Database database, String name) {
        this.database = database;
        this.name = name;
    }

    /** Sets the map function; returns true when the version differs from the one set before. */
    public boolean setMap(Mapper mapper, String version) {
        synchronized (database) {
            boolean changed = this.version == null || !this.version.equals(version);
            this.mapper = mapper;
            this.version = version;
            this.rows = null;
            return changed;
        }
    }

    public Query createQuery() {
        return new Query(this);
    }

    List<QueryRow> rows() throws CouchbaseLiteException {
        synchronized (database) {
            if (mapper == null) throw new CouchbaseLiteException("View " + name + " has no map function", 404);
            if (rows != null && indexedAt == database.getChangeCount()) return rows;
            List<QueryRow> index = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : database.documents().entrySet()) {
                String docId = entry.getKey();
                List<QueryRow> emitted = new ArrayList<>();
                try {
                    mapper.map(Collections.unmodifiableMap(entry.getValue()),
                            (key, value) -> emitted.add(new QueryRow(database, docId, key)));
                    index.addAll(emitted);
                } catch (RuntimeException e) {
                    System.err.println("View " + name + " skips document " + docId + ": " + e);
                }
            }
            Collections.sort(index, (a, b) -> {
                int c = collate(a.getKey(), b.getKey());
                return c != 0 ? c : a.getDocumentId().compareTo(b.getDocumentId());
            });
            rows = index;
            indexedAt = database.getChangeCount();
            return rows;
        }
    }

    static int collate(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3: {
                // Case is weighed last, lower case first.
                int c = a.toString().compareToIgnoreCase(b.toString());
                return c != 0 ? c : b.toString().compareTo(a.toString());
            }
            case 4: {
                List<?> la = a instanceof Object[] ? Arrays.asList((Object[]) a) : (List<?>) a;
                List<?> lb = b instanceof Object[] ? Arrays.asList((Object[]) b) : (List<?>) b;
                for (int i = 0; i < la.size() && i < lb.size(); i++) {
                    int c = collate(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default:
                return 0;
        }
    }

    private static int rank(Object o) {
        if (o == null) return 0;
        if (o instanceof Boolean) return 1;
        if (o instanceof Number) return 2;
        if (o instanceof List || o instanceof Object[]) return 4;
        if (o instanceof Map) return 5;
        return 3;
    }
}
