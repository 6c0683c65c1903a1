package musica.musicvideo.videostream;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Tapping a suggestion of the toolbar search searches for its text.
 */
class SearchSuggestionListener implements SearchView.OnSuggestionListener {
    final XMusicaMainActivity activity;

    SearchSuggestionListener(XMusicaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        CursorAdapter adapter = activity.searchView.getSuggestionsAdapter();
        Cursor cursor = adapter != null ? adapter.getCursor() : null;
        if (cursor != null && cursor.moveToPosition(position)) {
            // As for a typed search: the search screen first, then the words in it.
            activity.openSearch("", true);
            activity.openSearch(String.valueOf(adapter.convertToString(cursor)), false);
            return true;
        }
        return false;
    }
}
