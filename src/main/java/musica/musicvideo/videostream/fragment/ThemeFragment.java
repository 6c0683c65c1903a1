/*
 * Lists colour themes in a three-column grid. Picking one stores its start, middle and end colours
 * in preferences and sends the service a theme-update action. It then closes this fragment and
 * shows the activity background. loadRemoteData returns null.
 */
package musica.musicvideo.videostream.fragment;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import musica.musicvideo.videostream.R;
import musica.musicvideo.videostream.adapter.ThemeAdapter;
import musica.musicvideo.videostream.model.ResultModel;
import musica.musicvideo.videostream.model.ThemeModel;

import unnamed.AdVideoHost;
import unnamed.DebugLog;
import unnamed.PrefsHelper;
import unnamed.Theme;

public class ThemeFragment extends XMusicaListFragment<ThemeModel> {
	private int columnWidth;

	@Override
	public ResultModel<ThemeModel> loadRemoteData() {
		return null;
	}

	@Override
	public void setUpUI() {
		int spacing = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
		// Three columns share the width left after three margins. For example, 1080 px with a 16
		// px margin gives (1080 - 48) / 3 = 344 px.
		columnWidth = (int) ((activity.getScreenWidth() - 3f * spacing) / 3f);
		int smallPadding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
		Drawable columnDivider = activity.getIcon(R.drawable.alpha_divider_verti);
		activity.setUpGridWithDivider(mRecyclerView, 3, columnDivider, null);
		mRecyclerView.setPadding(smallPadding, spacing, smallPadding, 0);
	}

	@Override
	public AdVideoHost createAdapter(ArrayList<ThemeModel> listData) {
		ThemeAdapter mAdapter = new ThemeAdapter(activity, listData, columnWidth);
		mAdapter.setOnItemClickListener(model -> {
			Theme theme = model.getColorModel();
			// A model without a theme skips the save and the service action, but the fragment
			// still closes and the background is still shown.
			if (theme != null) {
				DebugLog.debug("DCM", "====>startColor=" + theme.getStartColor());
				DebugLog.debug("DCM", "====>setMiddleColor=" + theme.getMiddleColor());
				DebugLog.debug("DCM", "====>setEndColor=" + theme.getEndColor());

				PrefsHelper.setStart(activity, theme.getStartColor());
				PrefsHelper.setMid(activity, theme.getMiddleColor());
				PrefsHelper.setEnd(activity, theme.getEndColor());

				// Sent only after all three colours have been stored.
				activity.sendServiceAction(".action.ACTION_UPDATE_THEME");
			}
			closeFragment();
			activity.showBackground();
		});
		return mAdapter;
	}
}
