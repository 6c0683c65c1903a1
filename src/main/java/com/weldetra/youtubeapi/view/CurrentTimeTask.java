/*
 * Carries a position and duration reported by the page script into the player, storing both
 * through setTimes when run on the view's thread.
 */
package com.weldetra.youtubeapi.view;

class CurrentTimeTask implements Runnable {

    final YoutubeJsInterface jsInterface;
    final long currentTime;
    final long duration;

    CurrentTimeTask(YoutubeJsInterface jsInterface, long currentTime, long duration) {
        this.jsInterface = jsInterface;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    @Override
    public void run() {
        jsInterface.player.setTimes(currentTime, duration);
    }
}
