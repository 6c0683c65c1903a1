/*
 * Forwards the page's ready signal to the player's onReady on the view's thread, where only the
 * first call has an effect.
 */
package com.weldetra.youtubeapi.view;

class PlayerReadyTask implements Runnable {

    final YoutubeJsInterface jsInterface;

    PlayerReadyTask(YoutubeJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void run() {
        jsInterface.player.onReady();
    }
}
