/*
 * Binds the more-apps layout's views into the activity's fields by id and wires the back and quit
 * buttons to debounced listeners that call the activity's onClick. unbind reverses every step and
 * must be called only once.
 */
package musica.musicvideo.videostream;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import musica.musicvideo.videostream.ypylibs.view.CircularProgressBar;

import butterknife.internal.Utils;

public class XMoreAppsActivity_ViewBinding extends XMusicaFragmentActivity_ViewBinding {
    private XMoreAppsActivity target;
    private View backView;
    private View quitView;

    public XMoreAppsActivity_ViewBinding(XMoreAppsActivity activity, View view) {
        super(activity, view);
        this.target = activity;

        // Butterknife's findRequired calls throw, naming the field, if the id is absent from the
        // layout.
        activity.mListViewApps = Utils.findRequiredViewAsType(view, R.id.list_apps, "field 'mListViewApps'", RecyclerView.class);

        View backButton = Utils.findRequiredView(view, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
        activity.mBtnBack = Utils.castView(backButton, R.id.btn_back, "field 'mBtnBack'", Button.class);
        // Each button view is kept so unbind can detach its listener.
        backView = backButton;
        backButton.setOnClickListener(new BackClickListener(this, activity));

        View quitButton = Utils.findRequiredView(view, R.id.btn_quit, "field 'mBtnQuit' and method 'onClick'");
        activity.mBtnQuit = Utils.castView(quitButton, R.id.btn_quit, "field 'mBtnQuit'", Button.class);
        quitView = quitButton;
        quitButton.setOnClickListener(new QuitClickListener(this, activity));

        activity.mProgressBar=Utils.findRequiredViewAsType(view, R.id.more_app_progress, "field 'mProgressBar'", CircularProgressBar.class);

    }

    @Override
    public void unbind() {
        XMoreAppsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so a repeated unbind hits the exception above.
            this.target = null;
            target.mListViewApps = null;
            target.mBtnBack = null;
            target.mBtnQuit = null;
            target.mProgressBar = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.quitView.setOnClickListener(null);
            this.quitView = null;
            // The parent's bindings are cleared last, after this class's own fields.
            super.unbind();
        }
    }
}
