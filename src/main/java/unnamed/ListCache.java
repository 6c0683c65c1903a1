package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Numbered lists kept in memory. A slot registered with a Gson type is also kept as a JSON file
 * ("list_<slot>.json") in the directory the supplier gives: it is read back on first use and
 * written again after every change, so it survives a restart. A slot without a type lives in
 * memory only.
 */
public class ListCache {
    private final Callable<File> dirSupplier;
    private final Map<Integer, Type> types = new HashMap<>();
    private final Map<Integer, Integer> maxSizes = new HashMap<>();
    private final Map<Integer, ArrayList> lists = new HashMap<>();
    private final Gson gson = new Gson();

    public ListCache(Callable<File> dirSupplier) {
        this.dirSupplier = dirSupplier;
    }

    public void register(int slot) {
        register(slot, null, 0);
    }

    public void register(int slot, Type type) {
        register(slot, type, 0);
    }

    /**
     * maxSize 0 means no limit; otherwise the oldest (last) entries are dropped past it.
     */
    public synchronized void register(int slot, Type type, int maxSize) {
        if (type != null) types.put(slot, type);
        if (maxSize > 0) maxSizes.put(slot, maxSize);
    }

    /**
     * A file slot is read on first use and is never null (empty when there is no file yet). A
     * memory slot is null until it is set.
     */
    public synchronized ArrayList getList(int slot) {
        ArrayList list = lists.get(slot);
        if (list == null && types.containsKey(slot)) {
            list = read(slot);
            lists.put(slot, list);
        }
        return list;
    }

    /**
     * Removes the first entry equal to obj and saves the slot. Returns whether one was removed.
     */
    public synchronized boolean remove(int slot, Object obj) {
        ArrayList list = getList(slot);
        if (list != null && obj != null && list.remove(obj)) {
            write(slot);
            return true;
        }
        return false;
    }

    /**
     * Puts obj at index (at the end when the list is shorter), moving an equal entry there
     * instead of repeating it, trims the slot to its size limit and saves it.
     */
    public synchronized void insert(int slot, int index, Object obj) {
        if (obj == null) return;
        ArrayList list = getList(slot);
        if (list == null) {
            list = new ArrayList();
            lists.put(slot, list);
        }
        list.remove(obj);
        list.add(Math.max(0, Math.min(index, list.size())), obj);
        Integer maxSize = maxSizes.get(slot);
        while (maxSize != null && list.size() > maxSize) {
            list.remove(list.size() - 1);
        }
        write(slot);
    }

    public synchronized void setList(int slot, ArrayList<?> list) {
        lists.put(slot, list);
        write(slot);
    }

    /**
     * Saves the slot after its entries were changed in place.
     */
    public synchronized void refreshList(int slot) {
        write(slot);
    }

    /**
     * Drops the in-memory copy, so the next getList reads the file again.
     */
    public synchronized void clearList(int slot) {
        lists.remove(slot);
    }

    /**
     * Drops the in-memory copies of the file slots; memory slots are kept, having no file to be
     * read back from.
     */
    public synchronized void clearAll() {
        for (Integer slot : types.keySet()) {
            lists.remove(slot);
        }
    }

    public synchronized void shutdown() {
        lists.clear();
    }

    private File getFile(int slot) {
        try {
            File dir = dirSupplier.call();
            return dir != null ? new File(dir, "list_" + slot + ".json") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ArrayList read(int slot) {
        File file = getFile(slot);
        if (file != null && file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                ArrayList list = gson.fromJson(reader, types.get(slot));
                if (list != null) return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList();
    }

    private void write(int slot) {
        Type type = types.get(slot);
        ArrayList list = lists.get(slot);
        // A slot that was never read has nothing newer than its file.
        File file = type != null && list != null ? getFile(slot) : null;
        if (file == null) return;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            gson.toJson(list, type, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
