/*
 * Moves the floating popup window with the finger and keeps the control bar window directly
 * beneath it, writing to VideoFloatService's floatParams and controlParams and relaying both
 * through its window manager. A gesture starts with a DOWN that records the start point. MOVEs
 * then shift the windows in steps of at least 15 pixels. An UP counts as a tap, which opens the
 * detail screen, only if the finger stayed within 10 pixels and no step was applied. Nothing moves
 * while touch is disabled on the player view or the playback mode is 5 or 2.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

import android.view.MotionEvent;
import android.view.View;

// Drags the floating player together with its control bar; a short tap opens the detail screen.
class DragTouchListener implements View.OnTouchListener {
    /**
     * Set once any drag step is applied and reset on DOWN, so a drag that ends back near its start
     * is still not taken as a tap.
     */
    public boolean moved;
    /**
     * Window position and raw finger position at the current reference point; rebased after each
     * applied step so later offsets are measured from there.
     */
    private int startX;
    private int startY;
    private float startRawX;
    private float startRawY;

    final VideoFloatService service;

    DragTouchListener(VideoFloatService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moves smaller than this accumulate against the same reference until one axis reaches it,
        // then the window jumps by the whole offset.
        float distance = 15.0f;
        int mode = this.service.playbackManager.getMode();
        // When this check fails the event is still consumed, so the view gets no other touch
        // handling.
        if (this.service.playerView.isTouchEnabled() && mode != 5 && mode != 2) {
            int action = event.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    float moveX = Math.abs(event.getRawX() - this.startRawX);
                    float moveY = Math.abs(event.getRawY() - this.startRawY);
                    // Example: DOWN at raw (500, 300), UP at (506, 312) gives moveY 12, above 10,
                    // so no tap.
                    if (moveX > 10.0f || moveY > 10.0f || this.moved) {
                        return true;
                    }
                    this.service.openDetailActivity();
                    return true;
                } else if (action != MotionEvent.ACTION_MOVE) {
                    // Other actions, such as CANCEL, are left unconsumed.
                    return false;
                }
            } else {
                this.startX = this.service.floatParams.x;
                this.startY = this.service.floatParams.y;
                this.startRawX = event.getRawX();
                this.startRawY = event.getRawY();
                this.moved = false;
                return true;
            }
            float offsetX = event.getRawX() - this.startRawX;
            float offsetY = event.getRawY() - this.startRawY;
            if (Math.abs(offsetX) >= distance || Math.abs(offsetY) >= distance) {
                this.service.floatParams.x = this.startX + ((int) offsetX);
                this.service.floatParams.y = this.startY + ((int) offsetY);
                // The right edge is clamped before the left, so a popup wider than the screen ends
                // at x 0. Example: screenWidth 1080, popupWidth 400, startX 600, offsetX 200 gives
                // 800, and 800 + 400 reaches 1080, so x becomes 680.
                if (((float) (this.service.floatParams.x + this.service.popupWidth)) >= ((float) this.service.screenWidth)) {
                    this.service.floatParams.x = this.service.screenWidth - this.service.popupWidth;
                }
                if (this.service.floatParams.x <= 0) {
                    this.service.floatParams.x = 0;
                }
                this.service.controlParams.x = this.service.floatParams.x;
                // The bottom limit leaves room for the control bar, whose height is batteryHeight.
                if ((this.service.floatParams.y + this.service.popupHeight + this.service.batteryHeight) >= ((float) this.service.screenHeight)) {
                    this.service.floatParams.y = this.service.screenHeight - this.service.popupHeight - this.service.batteryHeight;
                }
                if (this.service.floatParams.y <= 0) {
                    this.service.floatParams.y = 0;
                }
                this.service.controlParams.y = this.service.floatParams.y + this.service.popupHeight;
                this.service.windowManager.updateViewLayout(this.service.playerView, this.service.floatParams);
                this.service.windowManager.updateViewLayout(this.service.controlView, this.service.controlParams);
                this.startX = this.service.floatParams.x;
                this.startY = this.service.floatParams.y;
                this.startRawX = event.getRawX();
                this.startRawY = event.getRawY();
                this.moved = true;
            }
        }
        return true;
    }
}
