package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * A tappable sheet row showing a menu item's icon and title.
 */
class ActionItem implements SheetItem {
    private final MenuItem item;
    private final int textColor;
    private final int backgroundRes;

    ActionItem(MenuItem item, int textColor, int backgroundRes) {
        this.item = item;
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
    }

    public int getId() {
        return item.getItemId();
    }

    public CharSequence getTitle() {
        return item.getTitle();
    }

    public Drawable getIcon() {
        return item.getIcon();
    }

    /** 0 keeps the row layout's colour. */
    public int getTextColor() {
        return textColor;
    }

    /** 0 keeps the row layout's background. */
    public int getBackgroundRes() {
        return backgroundRes;
    }
}
