/*
 * Builds the top-chart list from one flat playlist list. The base adapter reports -1 for the
 * header position; every other position is typed by whether its playlist is a parent, giving title
 * rows and grid cells. Both row kinds use PlaylistHolder. The grid layout's image is fixed to
 * imageHeight at creation, while the parent layout has no image view. Binding sets the name, loads
 * artwork where there is an image view and wires a click that passes the playlist to the item
 * listener.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.model.PlaylistModel;

import unnamed.VideoAdapter;

/**
 * The top chart: an optional banner header (type -1), each parent playlist as a full-width title
 * row (type 1) and its children as grid cells (type 2) whose artwork is imageHeight tall.
 */
public class TopChartAdapter extends VideoAdapter<PlaylistModel> {
    private final int imageHeight;

    public TopChartAdapter(XMusicaMainActivity activity, ArrayList<PlaylistModel> items, int imageHeight, View headerView) {
        super(activity, items, headerView);
        this.imageHeight = imageHeight;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        if (type == -1) {
            return type;
        }
        // Apart from the header, the base type is replaced: parents give 1 and every other
        // playlist gives 2.
        return getItem(position).isParent() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the single headerView given to the constructor rather than an
        // inflated layout.
        if (viewType == -1) return new HeaderHolder(headerView);
        if (viewType == 1) return new PlaylistHolder(inflater.inflate(R.layout.item_top_chart_parent, parent, false));
        PlaylistHolder holder = new PlaylistHolder(inflater.inflate(R.layout.item_grid_playlist, parent, false));
        holder.mImgPlaylist.getLayoutParams().height = imageHeight;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistModel model = items.get(position);
        PlaylistHolder playlistHolder = (PlaylistHolder) holder;
        playlistHolder.mTvName.setText(model.getName());
        if (playlistHolder.mImgPlaylist != null) {
            GenreAdapter.showArtWork(context, playlistHolder.mImgPlaylist, model);
        }
        playlistHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model);
            }
        });
    }

    /**
     * A parent row has only the title, so mImgPlaylist stays null there.
     */
    public static class PlaylistHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mImgPlaylist;

        /**
         * Both lookups run for either layout; findViewById returns null where the layout lacks the
         * id.
         */
        public PlaylistHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_playlist_name);
            mImgPlaylist = itemView.findViewById(R.id.img_playlist);
        }
    }
}
