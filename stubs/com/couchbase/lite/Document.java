package com.couchbase.lite;

import java.util.Map;

/*
 * Stand-in for com.couchbase.lite.Document (Couchbase Lite 1.x): a document of a Database, by id.
 * Its properties live in the database; until it is first saved it has none.
 */
public class Document {
    private final Database database;
    private final String id;

    Document(Database database, String id) {
        this.database = database;
        this.id = id;
    }

    /** The saved properties with _id and _rev, read-only; null when the document was never saved. */
    public Map<String, Object> getProperties() {
        return database.read(id);
    }

    /**
     * Saves these properties as the document's new revision. Over an existing revision they must
     * hold its "_rev", as read from getProperties(); otherwise this fails with a conflict.
     */
    public void putProperties(Map<String, Object> properties) throws CouchbaseLiteException {
        database.write(id, properties);
    }
}
