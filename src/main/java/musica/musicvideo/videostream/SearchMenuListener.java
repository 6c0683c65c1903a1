package musica.musicvideo.videostream;

import androidx.appcompat.widget.SearchView;

/**
 * Submitting the toolbar search shows the search screen with the results for the typed words.
 */
class SearchMenuListener implements SearchView.OnQueryTextListener {
    final XMusicaMainActivity activity;

    SearchMenuListener(XMusicaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The first call opens the search screen, or brings an open one back to the top; the
        // second searches the words in it.
        activity.openSearch("", true);
        activity.openSearch(query, false);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
