/*
 * Lists collections with an optional header view passed to the base adapter. Each row shows the
 * name, a singular or plural video count, artwork and a menu icon. Row clicks go to the inherited
 * item listener, and menu-icon clicks go to a separately set MenuClickListener together with the
 * clicked view. View type -1 yields the header holder and every other type a collection row.
 */
package musica.musicvideo.videostream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.model.YTCollectionModel;
import musica.musicvideo.videostream.ypylibs.imageloader.GlideImageLoader;
import musica.musicvideo.videostream.ypylibs.view.MaterialIconView;

import unnamed.AdSlots;
import unnamed.VideoAdapter;

public class CollectionAdapter extends VideoAdapter<YTCollectionModel> implements AdSlots {

    public CollectionAdapter(Context context, ArrayList<YTCollectionModel> items, View headerView) {
        super(context, items, headerView);
        // Sets the inflater that onCreateViewHolder uses from the context's layout inflater
        // service.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface MenuClickListener{
        void onMenuClick(View v, YTCollectionModel collectionModel);
    }

    public class CollectionHolder extends RecyclerView.ViewHolder {
        public MaterialIconView mIconMenu;
        public MaterialIconView mImgBg;
        public ImageView mImgPlaylist;
        public View mLayoutRoot;
        public TextView mTvName;
        public TextView mTvNumberMusic;

        public CollectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private MenuClickListener menuListener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YTCollectionModel collectionModel = items.get(position);
        CollectionHolder collectionHolder = (CollectionHolder) holder;
        collectionHolder.mTvName.setText(collectionModel.getName());
        int number = collectionModel.getNumberVideos();
        String title;
        // Counts of 0 and 1 use the singular format string and anything above 1 the plural. For
        // example, 1 formats format_number_video with "1", and 5 formats format_number_videos with
        // "5".
        if (number <= 1){
            title = String.format(context.getString(R.string.format_number_video), String.valueOf(number));
        }else {
            title = String.format(context.getString(R.string.format_number_videos), String.valueOf(number));
        }
        collectionHolder.mTvNumberMusic.setText(title);
        // menuListener is read when the icon is clicked, so it may be set after binding; the
        // clicked view is passed along with the model.
        collectionHolder.mIconMenu.setOnClickListener( v -> {
            if (menuListener != null){
                menuListener.onMenuClick(v, collectionModel);
            }
        });

        // Null and empty artwork both show the default image. Only a non-empty URL goes to
        // GlideImageLoader, which also receives the same default drawable.
        if (collectionModel.getArtWork() != null) {
            if (!TextUtils.isEmpty(collectionModel.getArtWork())) {
                GlideImageLoader.displayImage(context, collectionHolder.mImgPlaylist, collectionModel.getArtWork(), R.drawable.ic_rect_img_default);
            } else {
                collectionHolder.mImgPlaylist.setImageResource(R.drawable.ic_rect_img_default);
            }
        } else {
            collectionHolder.mImgPlaylist.setImageResource(R.drawable.ic_rect_img_default);
        }

        collectionHolder.mLayoutRoot.setOnClickListener(v -> {
            if (itemClickListener != null){
                itemClickListener.onItemClick(collectionModel);
            }
        });
    }

    public void setMenuClickListener(MenuClickListener listener){
        menuListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows wrap the single headerView given to the constructor rather than a newly
        // inflated view.
        if (viewType == -1) return new HeaderHolder(headerView);
        View view = inflater.inflate(R.layout.item_list_collection, parent, false);
        return new CollectionHolder(view);
    }
}
