package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.couchbase.lite.Database;
import com.couchbase.lite.Document;
import com.couchbase.lite.Manager;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.couchbase.lite.QueryEnumerator;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Couchbase Lite database of DocumentImporter models with one view, which the subclass names
 * and maps. Until open() succeeds, and after close(), enabled is false and nothing is read or
 * written.
 */
public abstract class DocumentCache {
    protected final Context context;
    /**
     * How long, in seconds, stored rows are served before they are fetched again.
     */
    protected final long lifetime;
    protected Manager manager;
    protected Database database;
    protected boolean enabled;

    public DocumentCache(Context context, long lifetime) {
        this.context = context;
        this.lifetime = lifetime;
    }

    public abstract Mapper buildMapper();

    public abstract DocumentImporter buildModel(int type, Map<String, Object> data);

    public abstract String getVersion();

    public abstract String getName();

    /**
     * Opens (or creates) the database dbName in dir and sets up the view.
     */
    public void open(File dir, String dbName) {
        try {
            manager = new Manager(() -> dir, Manager.DEFAULT_OPTIONS);
            database = manager.getDatabase(dbName);
            database.getView(getName()).setMap(buildMapper(), getVersion());
            enabled = true;
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    public void close() {
        enabled = false;
        try {
            if (manager != null) manager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        manager = null;
        database = null;
    }

    /**
     * Writes the model's properties as its document, replacing what was stored under the same
     * id. A model without a document id gets a new document.
     */
    public void save(DocumentImporter item) {
        if (!enabled || database == null || item == null) return;
        try {
            String docId = item.getDocId(context);
            Document document = TextUtils.isEmpty(docId) ? database.createDocument() : database.getDocument(docId);
            Map<String, Object> properties = new HashMap<>(item.getPropertiesToImport());
            Map<String, Object> current = document.getProperties();
            // Couchbase Lite takes a new revision only over the current one.
            if (current != null && current.get("_rev") != null) {
                properties.put("_rev", current.get("_rev"));
            }
            document.putProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The models of the view rows whose keys lie from startKey to endKey, built by buildModel with
     * type. Rows come in key order, then document id order, reversed when descending; limit 0
     * means no limit. Each model keeps its document id, so saving it again rewrites that document.
     * Null when the cache is not open.
     */
    public ArrayList query(int type, boolean descending, List<String> startKey, List<String> endKey, int skip, int limit) {
        if (!enabled || database == null) return null;
        try {
            View view = database.getView(getName());
            Query query = view.createQuery();
            query.setDescending(descending);
            if (descending) {
                query.setStartKey(endKey);
                query.setEndKey(startKey);
            } else {
                query.setStartKey(startKey);
                query.setEndKey(endKey);
            }
            if (skip > 0) query.setSkip(skip);
            if (limit > 0) query.setLimit(limit);
            ArrayList<DocumentImporter> list = new ArrayList<>();
            QueryEnumerator rows = query.run();
            while (rows.hasNext()) {
                QueryRow row = rows.next();
                Document document = row.getDocument();
                DocumentImporter model = document != null ? buildModel(type, document.getProperties()) : null;
                if (model != null) {
                    model.setDocId(row.getDocumentId());
                    list.add(model);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True while a stored time stamp (epoch milliseconds, 0 when missing) is younger than the
     * lifetime; after that a fresh copy is due from the network.
     */
    public boolean isFresh(long last) {
        return System.currentTimeMillis() - last < lifetime * 1000;
    }

    public String getString(Map<String, Object> data, String key) {
        Object value = data != null && key != null ? data.get(key) : null;
        return value != null ? value.toString() : null;
    }

    public int getInt(Map<String, Object> data, String key) {
        return (int) getLong(data, key);
    }

    /**
     * Numbers are stored both as numbers and as decimal strings; anything else reads as 0.
     */
    public long getLong(Map<String, Object> data, String key) {
        Object value = data != null && key != null ? data.get(key) : null;
        if (value instanceof Number) return ((Number) value).longValue();
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
