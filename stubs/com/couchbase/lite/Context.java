package com.couchbase.lite;

import java.io.File;

/*
 * Stand-in for com.couchbase.lite.Context (Couchbase Lite 1.x, whose storage needs native
 * libraries that do not load here): tells a Manager the folder that holds its databases.
 */
public interface Context {
    File getFilesDir();
}
