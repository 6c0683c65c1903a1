/*
 * Gives TopChartFragment's grid a span size for each position from the adapter's view type. A type
 * of -1 or 1, or no adapter yet, gets 2 spans; every other type gets 1.
 */
package musica.musicvideo.videostream.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.AdVideoHost;

class PageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopChartFragment pagerFragment;

    PageSpanSizeLookup(TopChartFragment fragment) {
        pagerFragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        AdVideoHost adapter = pagerFragment.adapter;
        if (adapter != null) {
            int viewType = adapter.getItemViewType(position);
            // only item types -1 and 1 take the full row
            if (viewType != -1 && viewType != 1) {
                return 1;
            }
        }
        // Also reached when the fragment has no adapter yet.
        return 2;
    }
}
