package musica.musicvideo.videostream;

import com.afollestad.materialdialogs.MaterialDialog;

import unnamed.IntentUtils;
import unnamed.PrefsHelper;

/**
 * Buttons of the rate dialog shown on exit: Rate me opens the store page and remembers the
 * rating, Exit goes on with the back press that opened the dialog, Cancel only closes it.
 */
class RateDialogCallback extends MaterialDialog.ButtonCallback {
    final XMusicaMainActivity activity;

    RateDialogCallback(XMusicaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.logSelectContent("GoToScreen", "RateMeScreen");
        IntentUtils.openLink(activity, String.format("https://play.google.com/store/apps/details?id=%1$s", activity.getPackageName()));
        PrefsHelper.setRateApp(activity, true);
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        // The open count was raised when the dialog opened, so this back press exits.
        activity.onBackPressed();
    }
}
