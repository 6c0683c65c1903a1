/*
 * Holds every document in memory after the first read and saves each one as its own JSON file with
 * no revision history, while Couchbase Lite 1.x keeps documents and their revisions in its own
 * storage engine.
 */
package com.couchbase.lite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

/*
 * Stand-in for com.couchbase.lite.Database (Couchbase Lite 1.x, whose storage needs native
 * libraries that do not load here): keeps each document as one JSON file "<id>.json" (the id
 * URL-encoded) in the database folder, with its "_id" and "_rev". They are read back the way
 * Couchbase Lite reads JSON: a whole number comes back as an Integer, or a Long when it does not fit.
 */
public class Database {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Manager manager;
    private final String name;
    private final File folder;
    private final Map<String, View> views = new HashMap<>();
    private Map<String, Map<String, Object>> documents;
    private int changes;

    Database(Manager manager, String name, File folder) {
        this.manager = manager;
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    /** Returns the document with this id, saved or not; null for an empty id. */
    public Document getDocument(String documentId) {
        // Each call makes a new Document object, while Couchbase Lite 1.x hands back its cached
        // instance for an id that is still in use.
        return documentId == null || documentId.isEmpty() ? null : new Document(this, documentId);
    }

    /** A new document with a generated id, saved by its first putProperties. */
    public Document createDocument() {
        return new Document(this, UUID.randomUUID().toString());
    }

    public synchronized View getView(String viewName) {
        View view = views.get(viewName);
        if (view == null) {
            view = new View(this, viewName);
            views.put(viewName, view);
        }
        return view;
    }

    public boolean close() {
        synchronized (this) {
            documents = null;
            views.clear();
        }
        manager.forgetDatabase(this);
        return true;
    }

    synchronized int getChangeCount() {
        return changes;
    }

    /** All saved documents by id, in id order, read from the folder on first use. */
    synchronized Map<String, Map<String, Object>> documents() {
        if (documents == null) {
            documents = new TreeMap<>();
            File[] files = folder.listFiles((dir, file) -> file.endsWith(".json"));
            if (files != null) {
                for (File file : files) {
                    try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                        Object properties = toValue(JsonParser.parseReader(reader));
                        if (properties instanceof Map && ((Map<?, ?>) properties).get("_id") instanceof String) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> map = (Map<String, Object>) properties;
                            documents.put((String) map.get("_id"), map);
                        }
                    } catch (Exception e) {
                        // An unreadable file holds no document.
                        e.printStackTrace();
                    }
                }
            }
        }
        return documents;
    }

    synchronized Map<String, Object> read(String id) {
        Map<String, Object> properties = documents().get(id);
        return properties == null ? null : Collections.unmodifiableMap(properties);
    }

    synchronized void write(String id, Map<String, Object> properties) throws CouchbaseLiteException {
        Map<String, Object> current = documents().get(id);
        Object currentRev = current != null ? current.get("_rev") : null;
        Object rev = properties.get("_rev");
        if (!Objects.equals(currentRev, rev == null ? null : rev.toString())) {
            throw new CouchbaseLiteException("Document update conflict: " + id, 409);
        }
        int generation = currentRev == null ? 1 : Integer.parseInt(currentRev.toString().split("-")[0]) + 1;
        // The part after the generation is random here, while Couchbase Lite 1.x derives it from a
        // digest of the revision's content.
        String newRev = generation + "-" + UUID.randomUUID().toString().replace("-", "");
        // A "_deleted" property is stored here as ordinary data rather than deleting the document
        // as Couchbase Lite does.
        Map<String, Object> saved = new LinkedHashMap<>(properties);
        saved.put("_id", id);
        saved.put("_rev", newRev);
        String json = GSON.toJson(saved);
        File file = fileOf(id);
        File temp = new File(folder, file.getName() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (IOException e) {
            throw new CouchbaseLiteException(e, 500);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new CouchbaseLiteException("Cannot save document " + id, 500);
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> stored = (Map<String, Object>) toValue(JsonParser.parseString(json));
        documents.put(id, stored);
        changes++;
    }

    private File fileOf(String id) {
        try {
            return new File(folder, URLEncoder.encode(id, "UTF-8") + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) list.add(toValue(item));
            return list;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        String number = primitive.getAsString();
        if (number.contains(".") || number.contains("e") || number.contains("E")) return primitive.getAsDouble();
        long value = primitive.getAsLong();
        return value == (int) value ? (Object) (int) value : (Object) value;
    }
}
