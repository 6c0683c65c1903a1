package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Collects the rows of an options bottom sheet and builds the dialog showing them. Rows appear in
 * the order they are added; setTitleEnabled adds the title row and a divider at that point.
 */
public class OptionsMenuBuilder {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private final Context context;
    private final int theme;
    private final MenuBuilder menu;
    private final ArrayList<SheetItem> items = new ArrayList<>();
    private int mode;
    private boolean cancelable = true;
    private boolean expanded;
    private int tint;
    private CharSequence title;
    private AppBarLayout anchor;
    private OnItemSelectedListener listener;

    public OptionsMenuBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        this.menu = new MenuBuilder(context);
    }

    /**
     * 0 lists the rows one under another; 1 lays them out as a grid of icons.
     */
    public OptionsMenuBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public OptionsMenuBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Opens the sheet at its full height instead of its peek height.
     */
    public OptionsMenuBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /**
     * Colour of the icons added after this call and of the title row.
     */
    public OptionsMenuBuilder setTint(int color) {
        this.tint = color;
        return this;
    }

    public OptionsMenuBuilder setTitle(int titleRes) {
        this.title = context.getText(titleRes);
        return this;
    }

    public OptionsMenuBuilder setTitleEnabled() {
        items.add(new HeaderItem(title, tint));
        items.add(new DividerItem(0));
        return this;
    }

    /**
     * The app bar is expanded again when the sheet closes, so the toolbar is back in view.
     */
    public OptionsMenuBuilder setAnchor(AppBarLayout anchor) {
        this.anchor = anchor;
        return this;
    }

    public OptionsMenuBuilder setItemListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public OptionsMenuBuilder addItem(int id, int titleRes, Drawable icon) {
        MenuItem item = menu.add(Menu.NONE, id, Menu.NONE, titleRes);
        if (icon != null && tint != 0) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, tint);
        }
        item.setIcon(icon);
        items.add(new ActionItem(item, 0, 0));
        return this;
    }

    public OptionsMenuDialog create() {
        OptionsMenuDialog dialog = new OptionsMenuDialog(context, theme, expanded, anchor);
        dialog.setCancelable(cancelable);
        dialog.setItems(items, mode, id -> {
            // The sheet closes before the choice is acted on, so a dialog the action opens is
            // not stacked under a closing sheet.
            dialog.dismiss();
            if (listener != null) {
                listener.onItemSelected(menu.findItem(id));
            }
        });
        return dialog;
    }
}
