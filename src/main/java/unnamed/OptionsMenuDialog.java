/*
 * Puts the sheet's rows into a RecyclerView that becomes the dialog's whole content, laid out by
 * mode, and opens the sheet fully expanded on start when asked. setItems has to run before the
 * dialog is shown, because it installs the only content.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

/**
 * The options bottom sheet built by OptionsMenuBuilder: a list (or a three-column grid) of rows.
 */
public class OptionsMenuDialog extends BottomSheetDialog {
    private final boolean expanded;

    OptionsMenuDialog(Context context, int theme, boolean expanded, AppBarLayout anchor) {
        super(context, theme);
        this.expanded = expanded;
        // With an anchor, every dismissal, whether by choice or by cancel, expands the app bar
        // again.
        if (anchor != null) {
            setOnDismissListener(dialog -> anchor.setExpanded(true));
        }
    }

    void setItems(List<SheetItem> items, int mode, ItemClickListener listener) {
        RecyclerView list = new RecyclerView(getContext());
        SheetAdapter adapter = new SheetAdapter(items, mode, listener);
        // Mode 1 is the grid. Any other value falls back to the vertical list.
        if (mode == 1) {
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Each cell gets a third of the screen width; for example, 1080 pixels gives 360 per
            // cell.
            adapter.setItemWidth(getContext().getResources().getDisplayMetrics().widthPixels / 3);
        } else {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        list.setAdapter(adapter);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so a dialog shown again also opens expanded. Without it the
        // sheet opens at its peek height.
        if (expanded) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
