/*
 * Binds SheetItem entries to rows of a RecyclerView. In mode 0, getItemViewType maps action,
 * header and divider items to view types 0, 1 and 2, and each type gets its own layout and holder.
 * In mode 1, every cell uses the grid layout, with its width taken from setItemWidth. Clicks on
 * action rows pass the item's id to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import musica.musicvideo.videostream.R;

class SheetAdapter extends RecyclerView.Adapter<SheetAdapter.BaseHolder>
{
	private List<SheetItem> items;
	private int mode;
	ItemClickListener listener;

	/**
	 * Applied to each grid cell when it is created, so it must be set before the RecyclerView
	 * creates its views.
	 */
	private int width;

	public SheetAdapter(List<SheetItem> items, int mode, ItemClickListener listener)
	{
		this.mode = mode;
        this.items = items;
        this.listener = listener;
	}

	public void setItemWidth(int width)
	{
		this.width = width;
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position)
	{
		SheetItem item = items.get(position);
		// mode 0 is the list layout, any other mode only holds action items
		if(mode == 0)
		{
			if(holder.getItemViewType() == 0)
			{
				((ActionHolder) holder).bindItem((ActionItem) item);
			}
			else if(holder.getItemViewType() == 1)
			{
				((HeaderHolder) holder).bindHeader((HeaderItem) item);
			}
			else if(holder.getItemViewType() == 2)
			{
				((DividerHolder) holder).bindDivider((DividerItem) item);
			}
		}
		else
		{
			((ActionHolder) holder).bindItem((ActionItem) item);
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		// Any other kind of SheetItem falls back to the default view type.
		SheetItem item = items.get(position);
		if(item instanceof ActionItem)
		{
			return 0;
		}
		if(item instanceof DividerItem)
		{
			return 2;
		}
		if(item instanceof HeaderItem)
		{
			return 1;
		}
		return super.getItemViewType(position);
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// mode 1 is the grid layout
		if(mode == 1)
		{
			// The cell is inflated without being attached, so its layout params can be overridden
			// with the configured width before the RecyclerView adds it.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.bottomsheetbuilder_grid_adapter, parent, false);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = width;
			view.setLayoutParams(layoutParams);
			return new ActionHolder(view);
		}
		else if(mode == 0)
		{
			if(viewType == 1)
			{
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.bottomsheetbuilder_list_header, parent, false);
				return new HeaderHolder(view);
			}
			else if(viewType == 0)
			{
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.bottomsheetbuilder_list_adapter, parent, false);
				return new ActionHolder(view);
			}
			else if(viewType == 2)
			{
				View view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.bottomsheetbuilder_list_divider, parent, false);
				return new DividerHolder(view);
			}
		}
		// Reached for any other mode, or for an unknown view type in mode 0; it shows the list row
		// layout without binding any fields.
		return new BaseHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.bottomsheetbuilder_list_adapter, parent, false));
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	class BaseHolder extends RecyclerView.ViewHolder
	{
		BaseHolder(View itemView)
		{
			super(itemView);
		}
	}

	public class ActionHolder extends BaseHolder implements View.OnClickListener
	{
		public AppCompatImageView icon;
		public TextView title;
		public ViewGroup layoutRoot;

		ActionHolder(View itemView)
		{
			super(itemView);
			// Clicks go to the layout_root view when the layout has one, and to the whole row
			// otherwise.
			layoutRoot = itemView.findViewById(R.id.layout_root);
			if(layoutRoot != null)
			{
				layoutRoot.setOnClickListener(this);
			}
			else
			{
				itemView.setOnClickListener(this);
			}
			icon = itemView.findViewById(R.id.imageView);
			title = itemView.findViewById(R.id.textView);
		}

		public void bindItem(ActionItem item)
		{
			icon.setImageDrawable(item.getIcon());
			title.setText(item.getTitle());
			int textColor = item.getTextColor();
			int backgroundRes = item.getBackgroundRes();
			// A color or background value of 0 keeps whatever the inflated layout already defines.
			if(textColor != 0)
			{
				title.setTextColor(textColor);
			}
			if(backgroundRes != 0)
			{
				itemView.setBackgroundResource(backgroundRes);
			}
		}

		@Override
		public void onClick(View v)
		{
			// The position is looked up when the click happens, so it matches the item currently
			// shown in this row.
			ActionItem item = ((ActionItem) items.get(getAdapterPosition()));
			if(listener != null)
			{
				listener.onItemClick(item.getId());
			}
		}
	}

	public class HeaderHolder extends BaseHolder
	{
		public TextView title;

		HeaderHolder(View itemView)
		{
			super(itemView);
			title = itemView.findViewById(R.id.textView);
		}

		public void bindHeader(HeaderItem headerItem)
		{
			title.setText(headerItem.getTitle());
			int textColor = headerItem.getTextColor();
			if(textColor != 0)
			{
				title.setTextColor(textColor);
			}
		}
	}

	public class DividerHolder extends BaseHolder
	{
		public View divider;

		DividerHolder(View itemView)
		{
			super(itemView);
			// The whole inflated view serves as the divider, so its background is what gets
			// restyled.
			this.divider = itemView;
		}

		public void bindDivider(DividerItem dividerItem)
		{
			int backgroundRes = dividerItem.getBackgroundRes();
			if(backgroundRes != 0)
			{
				divider.setBackgroundResource(backgroundRes);
			}
		}
	}
}
