package com.beloo.widget.chipslayoutmanager.gravity;

/*
 * Stand-in for com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver (ChipsLayoutManager
 * library, not on Maven Central): gives the gravity of the item at a position within its row.
 */
public interface IChildGravityResolver {
    int getItemGravity(int position);
}
