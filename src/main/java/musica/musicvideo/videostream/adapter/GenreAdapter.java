/*
 * Shows playlists as grid cards on top of the shared base adapter, reusing TopChartAdapter's
 * PlaylistHolder for the card views. Each holder's image is fixed at creation to the imageHeight
 * given to the constructor, so every card has one height whatever the artwork size. Binding sets
 * the name, loads the artwork through showArtWork and wires a click that hands the playlist to the
 * base adapter's item listener.
 */
package musica.musicvideo.videostream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.model.PlaylistModel;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;

import unnamed.VideoAdapter;

/**
 * Playlist cards: artwork imageHeight tall above the name.
 */
public class GenreAdapter extends VideoAdapter<PlaylistModel> {
    private final int imageHeight;

    public GenreAdapter(XMusicaMainActivity activity, ArrayList<PlaylistModel> items, int imageHeight) {
        super(activity, items);
        this.imageHeight = imageHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopChartAdapter.PlaylistHolder holder = new TopChartAdapter.PlaylistHolder(inflater.inflate(R.layout.item_grid_playlist, parent, false));
        // Set when the holder is made, not on bind, because recycled holders keep this height.
        holder.mImgPlaylist.getLayoutParams().height = imageHeight;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistModel model = items.get(position);
        TopChartAdapter.PlaylistHolder playlistHolder = (TopChartAdapter.PlaylistHolder) holder;
        playlistHolder.mTvName.setText(model.getName());
        showArtWork(context, playlistHolder.mImgPlaylist, model);
        playlistHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model);
            }
        });
    }

    /**
     * Also used by TopChartAdapter. A null or empty artwork URL sets the default picture directly,
     * which also replaces an image left from an earlier bind of a recycled view. Otherwise the
     * loader is called with the same default drawable.
     */
    static void showArtWork(Context context, ImageView imageView, PlaylistModel model) {
        String artWork = model.getArtWork();
        if (!TextUtils.isEmpty(artWork)) {
            GlideImageLoader.displayImage(context, imageView, artWork, R.drawable.ic_rect_img_default);
        } else {
            imageView.setImageResource(R.drawable.ic_rect_img_default);
        }
    }
}
