package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.QueryRow (Couchbase Lite 1.x): one row of a view: the key and
 * value a document emitted, and that document.
 */
public class QueryRow {
    private final Database database;
    private final String documentId;
    private final Object key;
    private final Object value;

    QueryRow(Database database, String documentId, Object key, Object value) {
        this.database = database;
        this.documentId = documentId;
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Document getDocument() {
        return database.getDocument(documentId);
    }
}
