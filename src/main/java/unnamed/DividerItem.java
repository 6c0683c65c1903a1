package unnamed;

/**
 * A thin line between sheet rows.
 */
class DividerItem implements SheetItem {
    private final int backgroundRes;

    DividerItem(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** 0 keeps the divider layout's own background. */
    public int getBackgroundRes() {
        return backgroundRes;
    }
}
