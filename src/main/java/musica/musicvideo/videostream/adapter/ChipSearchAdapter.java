/*
 * Shows search keywords as chips. Each chip's text is the keyword name, and a click passes that
 * keyword model to the inherited item listener.
 */
package musica.musicvideo.videostream.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.model.HotKeywordModel;

import unnamed.VideoAdapter;

public class ChipSearchAdapter extends VideoAdapter<HotKeywordModel>{

    public ChipSearchAdapter(Context context, ArrayList<HotKeywordModel> items) {
        super(context, items);
    }

    public class ChipHolder extends RecyclerView.ViewHolder {

        public TextView mTvKeywordName;

        public ChipHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only ChipHolder rows are filled; any other holder type is left untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChipHolder){
            ChipHolder keywordHolder = (ChipHolder) holder;
            HotKeywordModel item = items.get(position);
            keywordHolder.mTvKeywordName.setText(item.getName());
            // The lambda captures item, so a click reports the keyword bound at that time;
            // rebinding the holder replaces the listener.
            keywordHolder.mTvKeywordName.setOnClickListener(view ->  {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a chip row; this adapter has no header or other layout.
        View view = inflater.inflate(R.layout.item_chip_search, parent, false);
        return new ChipHolder(view);
    }
}
