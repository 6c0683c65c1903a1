/*
 * WebView that hosts a script-driven YouTube player page and mirrors its state. loadPlayer
 * configures the WebView, registers a YoutubeJsInterface and loads the page. The page reports
 * ready, state and time back through that interface, which posts them to the view thread into
 * onReady, setState and setTimes. Play, pause, seek, quality and mute commands are sent as
 * javascript: URLs and are ignored until onReady has run once.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import unnamed.ApiClient;

public class YPYYoutubeView extends WebView implements ApiClient {

    /**
     * Last state code reported by the page; loadPlayer and resetPlayback both set it to -2.
     */
    private int state;
    private long currentPos, duration;
    /**
     * playerReady flips to true once and nothing here resets it, so the init listener fires only
     * on the first ready signal.
     */
    private boolean muted, playerReady;
    private OnInitYoutubeListener initListener;
    private OnYoutubeStateListener stateListener;

    public interface OnYoutubeStateListener {
        void onStateChanged(int state);

        void onUrlIntercepted(String url);
    }

    /**
     * Clears the mirrored position and state before a new video, so readers don't see the previous
     * video's values until the page reports again.
     */
    private void resetPlayback() {
        currentPos = 0;
        duration = 0;
        state = -2;
    }

    public boolean isMuted() {
        return muted;
    }

    public interface OnInitYoutubeListener {
        void onInit();
    }

    public YPYYoutubeView(Context context) {
        super(context);
    }

    public void onReady() {
        if (!playerReady) {
            playerReady = true;
            if (initListener != null) initListener.onInit();
        }
    }

    public void pause() {
        if (!playerReady) return;

        try {
            loadUrl("javascript:pauseVideo();");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void play() {
        if (!playerReady) return;

        try {
            loadUrl("javascript:playVideo();");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Not gated on readiness. It clears the cache, including disk files, and then asks the page to
     * release its player.
     */
    public void release() {
        try {
            clearCache(true);
            loadUrl("javascript:releasePlayer();");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public void setOnInitYoutubeListener(OnInitYoutubeListener listener) {
        initListener = listener;
    }

    public void setOnYoutubeStateListener(OnYoutubeStateListener listener) {
        stateListener = listener;
    }

    /**
     * Sends the measured width, formatted as a string, plus the flag; a width of 1080 and true
     * produce javascript:setQuality("1080", true);.
     */
    public void setQuality(boolean allow) {
        if (!playerReady) return;
        try {
            loadUrl(String.format(Locale.US, "javascript:setQuality(\"%s\", %b);", getMeasuredWidth(), allow));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from PlayerStateTask on the view thread, and the listener sees every reported code,
     * repeats included.
     */
    public void setState(int state) {
        this.state = state;
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    public YPYYoutubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public class YoutubeWebViewClient extends WebViewClient {

        public YoutubeWebViewClient() {
            super();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing youtube.com is consumed: the WebView does not navigate, the
            // listener receives the URL if one is set, and true is returned even when there is no
            // listener. Other URLs, or a listener that throws, fall through to default handling.
            if (!TextUtils.isEmpty(url) && url.contains("youtube.com")) {
                try {
                    if (stateListener != null) stateListener.onUrlIntercepted(url);
                    return true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public void loadPlayer(String url) {
        // An empty URL is reported as a printed exception, and nothing is configured.
        if (TextUtils.isEmpty(url)) {
            new Exception("Url player can not null").printStackTrace();
            return;
        }
        try {
            // Skipped in layout previews so the editor never runs WebView setup.
            if (isInEditMode()) return;

            setBackgroundColor(Color.BLACK);

            WebSettings settings = getSettings();
            // Lets the page start playback without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);

            // Uses a hardware layer from KitKat on and a software layer below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            else
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // The page script calls back through the name PlayerJavaInterface. Renaming either
            // side cuts off the ready, state and time callbacks.
            addJavascriptInterface(new YoutubeJsInterface(getContext(), this), "PlayerJavaInterface");
            setWebViewClient(new YoutubeWebViewClient());
            setWebChromeClient(new WebChromeClient());

            loadUrl(url);
            // Set after loadUrl returns; the page's own state reports overwrite it later.
            state = -2;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public YPYYoutubeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void seekTo(long time) {
        if (!playerReady) return;
        try {
            // A time of 90 becomes javascript:seekTo(90);.
            loadUrl(String.format(Locale.US, "javascript:seekTo(%d);", time));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVideoAtTime(String videoId, long currentPos) {
        if (!playerReady) return;

        try {
            if (!TextUtils.isEmpty(videoId)) {
                // Playback is reset for any non-empty id, even when a negative position then skips
                // the load.
                resetPlayback();
                // The id "abc" with position 30 sends javascript:loadVideoAtTime("abc", 30);.
                if (currentPos >= 0)
                    loadUrl(String.format(Locale.US, "javascript:loadVideoAtTime(\"%s\", %d);", videoId, currentPos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTimes(long currentPos, long duration) {
        this.currentPos = currentPos;
        this.duration = duration;
    }

    public boolean setMuted(boolean mute) {
        try {
            if (playerReady) {
                // The muted flag changes only while the player is ready; before that the call
                // leaves it untouched.
                muted = mute;
                if (muted) loadUrl("javascript:mute();");
                else loadUrl("javascript:unMute();");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    public boolean isReady() {
        return playerReady;
    }
}
