/*
 * Debounced click handler for the back button; it forwards each accepted click to the activity's
 * shared onClick, which picks the action by view id.
 */
package musica.musicvideo.videostream;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final XMoreAppsActivity_ViewBinding binding;
    final XMoreAppsActivity activity;

    BackClickListener(XMoreAppsActivity_ViewBinding viewBinding, XMoreAppsActivity activity) {
        super();
        this.binding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
