package unnamed;

/**
 * A row of the options sheet: an ActionItem, a HeaderItem or a DividerItem.
 */
interface SheetItem {
}
