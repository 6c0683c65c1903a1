package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.QueryRow (Couchbase Lite 1.x): one row of a view: the key a
 * document emitted, and that document.
 */
public class QueryRow {
    private final Database database;
    private final String documentId;
    private final Object key;

    QueryRow(Database database, String documentId, Object key) {
        this.database = database;
        this.documentId = documentId;
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    public String getDocumentId() {
        return documentId;
    }

    public Document getDocument() {
        return database.getDocument(documentId);
    }
}
