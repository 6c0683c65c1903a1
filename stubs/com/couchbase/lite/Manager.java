package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for com.couchbase.lite.Manager (Couchbase Lite 1.x, whose storage needs native libraries
 * that do not load here): opens the databases kept in the context's files folder, each in a
 * "<name>.cblite2" folder there.
 */
public final class Manager {
    public static final ManagerOptions DEFAULT_OPTIONS = new ManagerOptions();

    private final File directory;
    private final Map<String, Database> databases = new HashMap<>();

    public Manager(Context context, ManagerOptions options) throws IOException {
        this.directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create directory for: " + directory);
        }
    }

    /** Returns the database with this name, creating it when it does not exist. */
    public synchronized Database getDatabase(String name) throws CouchbaseLiteException {
        if (name == null || !name.matches("[a-z][a-z0-9_$()+/-]*")) {
            throw new CouchbaseLiteException("Invalid database name: " + name, 400);
        }
        Database database = databases.get(name);
        if (database == null) {
            File folder = new File(directory, name.replace('/', ':') + ".cblite2");
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new CouchbaseLiteException("Cannot create the database folder " + folder, 500);
            }
            database = new Database(this, name, folder);
            databases.put(name, database);
        }
        return database;
    }

    synchronized void forgetDatabase(Database database) {
        databases.remove(database.getName());
    }

    public void close() {
        for (Database database : new ArrayList<>(databases.values())) {
            database.close();
        }
    }
}
