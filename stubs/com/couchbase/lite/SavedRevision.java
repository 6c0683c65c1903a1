package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.SavedRevision (Couchbase Lite 1.x): the revision that a save of a
 * document made.
 */
public class SavedRevision {
    private final String revisionId;

    SavedRevision(String revisionId) {
        this.revisionId = revisionId;
    }

    public String getId() {
        return revisionId;
    }
}
