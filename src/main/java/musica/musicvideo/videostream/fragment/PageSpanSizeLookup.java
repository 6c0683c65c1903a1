package musica.musicvideo.videostream.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import unnamed.AdVideoHost;

class PageSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final TopChartFragment pagerFragment;

    PageSpanSizeLookup(TopChartFragment pagerFragment1) {
        pagerFragment = pagerFragment1;
    }

    @Override
    public int getSpanSize(int position) {
        // With no adapter yet, every position gets a span of 2.
        AdVideoHost adapter = pagerFragment.adapter;
        if (adapter != null) {
            int columns = adapter.getItemViewType(position);
            // only item types -1 and 1 take the full row
            if (columns != -1 && columns != 1) {
                return 1;
            }
        }
        return 2;
    }
}
