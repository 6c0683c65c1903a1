package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items, with an optional header view as row 0. A header row has view type -1;
 * the subclass creates a HeaderHolder for it, and its own onBindViewHolder only ever gets the
 * position in items.
 */
public abstract class VideoAdapter<T> extends AdVideoHost {
    protected Context context;
    protected ArrayList<T> items;
    protected LayoutInflater inflater;
    protected View headerView;
    protected OnItemClickListener<T> itemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public VideoAdapter(Context context, ArrayList<T> items) {
        this(context, items, null);
    }

    public VideoAdapter(Context context, ArrayList<T> items, View headerView) {
        this.context = context;
        this.items = items;
        this.headerView = headerView;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Redraws every row after items changed in place.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * The item at an adapter position, which counts the header row.
     */
    protected T getItem(int position) {
        return items.get(headerView != null ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        int count = items != null ? items.size() : 0;
        return headerView != null ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return headerView != null && position == 0 ? -1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HeaderHolder) {
            return;
        }
        onBindViewHolder(holder, headerView != null ? position - 1 : position);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View headerView) {
            super(detach(headerView));
        }

        /**
         * A header kept by its fragment may still sit in the list of an earlier adapter.
         */
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
