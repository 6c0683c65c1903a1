/*
 * Debounced click handler for the quit button; it forwards to the same onClick as the back button,
 * which tells them apart by the view id.
 */
package musica.musicvideo.videostream;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QuitClickListener extends DebouncingOnClickListener {
    final XMoreAppsActivity_ViewBinding binding;
    final XMoreAppsActivity activity;

    QuitClickListener(XMoreAppsActivity_ViewBinding viewBinding, XMoreAppsActivity activity) {
        super();
        this.binding = viewBinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
