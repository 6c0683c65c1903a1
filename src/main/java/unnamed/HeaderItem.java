package unnamed;

/**
 * The sheet's title row.
 */
class HeaderItem implements SheetItem {
    private final CharSequence title;
    private final int textColor;

    HeaderItem(CharSequence title, int textColor) {
        this.title = title;
        this.textColor = textColor;
    }

    public CharSequence getTitle() {
        return title;
    }

    /** 0 keeps the header layout's colour. */
    public int getTextColor() {
        return textColor;
    }
}
