package musica.musicvideo.videostream.adapter;

import com.google.android.gms.ads.AdListener;

import unnamed.DebugLog;

/**
 * Ad events of AppAdapter's native ad rows. A row whose ad fails stays empty.
 */
class AppAdListener extends AdListener {
    AppAdListener(AppAdapter adapter) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        DebugLog.debug("DCM", "====>app list native ad failed, errorCode=" + errorCode);
    }
}
