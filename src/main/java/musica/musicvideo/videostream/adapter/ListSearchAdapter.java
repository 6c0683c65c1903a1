/*
 * Lists search keywords, each row showing the keyword name and a close icon, with an optional
 * header view at type -1. Tapping the row passes the keyword to the inherited item listener, and
 * tapping the close icon passes it to the RemoveListener. The adapter never changes items itself.
 */
package musica.musicvideo.videostream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.model.HotKeywordModel;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import unnamed.VideoAdapter;

public class ListSearchAdapter extends VideoAdapter<HotKeywordModel> {

    public ListSearchAdapter(Context context, ArrayList<HotKeywordModel> items){
        super(context, items);
        // Both constructors set the inflater with LayoutInflater.from(context) for use in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same as the two-argument constructor, but also passes headerView on to the base adapter.
     */
    public ListSearchAdapter(Context context, ArrayList<HotKeywordModel> items, View headerView) {
        super(context, items,headerView);
        inflater = LayoutInflater.from(context);
    }

    public interface RemoveListener{
        void onKeywordRemove(HotKeywordModel model);
    }

    public class KeywordHolder extends RecyclerView.ViewHolder {
        public MaterialIconView mImgClose;
        public RelativeLayout mLayoutRoot;
        public TextView mTvKeywordName;

        public KeywordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private RemoveListener removeListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders fail this check and keep the headerView as given.
        if (holder instanceof KeywordHolder){
            KeywordHolder keywordHolder = (KeywordHolder) holder;
            HotKeywordModel item = items.get(position);
            keywordHolder.mTvKeywordName.setText(item.getName());
            keywordHolder.mLayoutRoot.setOnClickListener(view -> {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(item);
                }
            });
            // The adapter only reports the keyword; the row stays until the listener changes
            // items.
            keywordHolder.mImgClose.setOnClickListener(v -> {
                if (removeListener != null){
                    removeListener.onKeywordRemove(item);
                }
            });
        }
    }

    public void setRemoveListener(ListSearchAdapter.RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 returns a header holder wrapping headerView; every other type inflates a keyword
        // row.
        if (viewType == -1) return new HeaderHolder(headerView);
        View view = inflater.inflate(R.layout.item_keyword_search, parent, false);
        return new KeywordHolder(view);
    }
}
