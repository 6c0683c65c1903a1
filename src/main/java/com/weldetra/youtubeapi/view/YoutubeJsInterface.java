/*
 * Bridge object exposed to the player page. Each script callback is wrapped in a task and posted
 * to the player view, so setTimes, setState and onReady run on the view's thread rather than the
 * WebView's script-bridge thread. isPreKitKat answers the script synchronously.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

public class YoutubeJsInterface {

    final YPYYoutubeView player;
    private Context context;

    public YoutubeJsInterface(Context context, YPYYoutubeView player) {
        this.context = context;
        this.player = player;
    }

    @JavascriptInterface
    public boolean isPreKitKat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    @JavascriptInterface
    public void onCurrentTimeChanged(long currentTime, long duration) {
        player.post(new CurrentTimeTask(this, currentTime, duration));
    }

    @JavascriptInterface
    public void onPlayerStateChanged(int state) {
        player.post(new PlayerStateTask(this, state));
    }

    @JavascriptInterface
    public void onPlayerReady() {
        player.post(new PlayerReadyTask(this));
    }
}
