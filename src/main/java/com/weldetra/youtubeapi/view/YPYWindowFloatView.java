/*
 * Base layout for a floating player window. Each constructor stores the context and the
 * PlaylistManager instance, then calls the subclass's initView. It intercepts the back key so
 * subclasses can react through onBackPressed unless the player is flagged as minimized, and it
 * offers toast helpers built on the stored context.
 */
package com.weldetra.youtubeapi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import unnamed.PlaylistManager;

public abstract class YPYWindowFloatView extends RelativeLayout {

    public Context context;
    private boolean minimizePlayer;
    public PlaylistManager helper;

    /**
     * Called at the end of every constructor, before the subclass's own field initializers have
     * run, so implementations must not depend on those fields.
     */
    public abstract void initView();

    public YPYWindowFloatView(Context context) {
        super(context);
        this.context = context;
        helper = PlaylistManager.getInstance();
        initView();
    }

    public YPYWindowFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        helper = PlaylistManager.getInstance();
        initView();
    }

    public YPYWindowFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        helper = PlaylistManager.getInstance();
        initView();
    }

    public void showToastRes(int resIdMessage) {
        showToast(context.getString(resIdMessage));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down half is handled here. While the player is not minimized the press is
        // consumed, and the matching key-up goes to default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!minimizePlayer) {
                onBackPressed();
                return true;
            }
        }
        // When minimized, back falls through to normal dispatch so the surrounding window can
        // handle it.
        return super.dispatchKeyEvent(event);
    }

    public void setMinimizePlayer(boolean minimizePlayer) {
        this.minimizePlayer = minimizePlayer;
    }

    /**
     * Empty by default; subclasses override it to react to back.
     */
    public void onBackPressed() {

    }

    public void showToast(String mess) {
        Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
    }

    public void onRelease() {

    }

    public boolean isMinimizePlayer() {
        return minimizePlayer;
    }
}
