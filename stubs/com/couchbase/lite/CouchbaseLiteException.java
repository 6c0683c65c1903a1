package com.couchbase.lite;

/*
 * Stand-in for com.couchbase.lite.CouchbaseLiteException (Couchbase Lite 1.x): a failed database
 * operation, with its HTTP-like status code (400 bad request, 404 not found, 409 conflict, 500
 * storage error).
 */
public class CouchbaseLiteException extends Exception {

    public CouchbaseLiteException(String message, int statusCode) {
        super(message + " (" + statusCode + ")");
    }

    public CouchbaseLiteException(Throwable cause, int statusCode) {
        super(statusCode + ": " + cause, cause);
    }
}
