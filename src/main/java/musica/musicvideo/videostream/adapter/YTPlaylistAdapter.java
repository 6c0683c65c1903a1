/*
 * Reuses VideoAdapter for playlist-style results but swaps the plain item row. Type 0 gets a
 * PlaylistHolder, while ad rows and any header type are created and bound by VideoAdapter. Binding
 * dispatches on the holder class rather than the view type, so anything that is not a
 * PlaylistHolder goes to the superclass. These rows wire no favourite or menu controls, so an
 * options listener set on this adapter never fires for them.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;

/**
 * Playlist, album and channel results: artwork, title and channel name. Ad items are shown as in
 * VideoAdapter.
 */
public class YTPlaylistAdapter extends VideoAdapter {

    public YTPlaylistAdapter(XMusicaMainActivity activity, ArrayList<YTItemObject> items) {
        super(activity, items, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Non-zero types fall back to VideoAdapter, which keeps the ad layout and AdHolder for
        // type 1.
        if (viewType != 0) return super.onCreateViewHolder(parent, viewType);
        return new PlaylistHolder(inflater.inflate(R.layout.item_list_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad holders go to VideoAdapter, whose bind sends them to bindAd.
        if (!(holder instanceof PlaylistHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        YTItemObject item = items.get(position);
        PlaylistHolder playlistHolder = (PlaylistHolder) holder;
        playlistHolder.mTvName.setText(item.getName());
        playlistHolder.mTvAuthor.setText(item.getAuthor());
        GlideImageLoader.displayImage(context, playlistHolder.mImgPlaylist, item.getArtWorkUrl(), R.drawable.ic_rect_img_default);
        // Only the row click is wired here, passing the item to the same item listener that video
        // rows use.
        playlistHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    public class PlaylistHolder extends RecyclerView.ViewHolder {
        ImageView mImgPlaylist;
        TextView mTvName;
        TextView mTvAuthor;

        public PlaylistHolder(View itemView) {
            super(itemView);
            mImgPlaylist = itemView.findViewById(R.id.img_playlist);
            mTvName = itemView.findViewById(R.id.tv_playlist_name);
            mTvAuthor = itemView.findViewById(R.id.tv_author);
        }
    }
}
