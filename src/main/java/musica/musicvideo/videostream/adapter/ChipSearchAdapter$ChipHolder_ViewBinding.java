/*
 * Binds the keyword TextView of a search chip into ChipHolder and nulls it again on unbind; a
 * second unbind throws because target is already null.
 */
package musica.musicvideo.videostream.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import musica.musicvideo.videostream.R;

import butterknife.internal.Utils;

public class ChipSearchAdapter$ChipHolder_ViewBinding implements Unbinder {
    private ChipSearchAdapter.ChipHolder target;

    public ChipSearchAdapter$ChipHolder_ViewBinding(ChipSearchAdapter.ChipHolder target, View source) {
        this.target = target;
        // Throws if the chip layout has no tv_keyword view or that view is not a TextView.
        target.mTvKeywordName = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'mTvKeywordName'", TextView.class);
    }

    @Override
    public void unbind() {
        ChipSearchAdapter.ChipHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvKeywordName = null;
    }
}
