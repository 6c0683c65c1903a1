/*
 * Cursor adapter that inflates one layout resource for both normal rows and drop-down rows,
 * leaving data binding to subclasses. The constructor takes the inflater from the context's system
 * service, and both view factories inflate against the parent without attaching.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class LayoutCursorAdapter extends CursorAdapter {
    private int layoutId;
    private int dropDownLayoutId;
    private LayoutInflater inflater;
    @Deprecated
    public LayoutCursorAdapter(Context context, int layoutId, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        // Both ids start with the same value, so drop-down rows look like normal rows unless
        // dropDownLayoutId is changed.
        this.layoutId = dropDownLayoutId = layoutId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false for attachment lets the parent's layout params apply while the adapter
        // view adds the row itself.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
