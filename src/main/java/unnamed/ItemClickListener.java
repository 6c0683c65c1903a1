package unnamed;

/**
 * Told the id of the sheet row that was tapped.
 */
interface ItemClickListener {
    void onItemClick(int id);
}
