/*
 * Lists theme choices as swatches. Each holder's image height is fixed to size when it is created.
 * Binding paints a top-left to bottom-right GradientDrawable from the item's Theme colours as the
 * image background. A tap passes the ThemeModel to the base adapter's item listener. That includes
 * items whose Theme is null, which keep whatever background the view already had.
 */
package musica.musicvideo.videostream.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.XMusicaMainActivity;
import musica.musicvideo.videostream.model.ThemeModel;

import unnamed.Theme;
import unnamed.VideoAdapter;

/**
 * Square swatches of the theme gradients, size pixels tall.
 */
public class ThemeAdapter extends VideoAdapter<ThemeModel> {
    private final int size;

    public ThemeAdapter(XMusicaMainActivity activity, ArrayList<ThemeModel> items, int size) {
        super(activity, items);
        this.size = size;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grid_theme, parent, false);
        view.findViewById(R.id.img_theme).getLayoutParams().height = size;
        // An empty anonymous ViewHolder is enough, since binding looks the image view up again
        // from itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeModel model = items.get(position);
        Theme theme = model.getColorModel();
        if (theme != null) {
            // A middle colour of 0 means a gradient of the two ends only.
            int[] colors = theme.getMiddleColor() != 0
                    ? new int[]{theme.getStartColor(), theme.getMiddleColor(), theme.getEndColor()}
                    : new int[]{theme.getStartColor(), theme.getEndColor()};
            // A new drawable on each bind, so no two swatches share drawable state.
            holder.itemView.findViewById(R.id.img_theme).setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model);
            }
        });
    }
}
