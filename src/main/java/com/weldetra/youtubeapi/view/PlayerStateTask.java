/*
 * Delivers a state code from the page script to the player's setState on the view's thread, which
 * also notifies the state listener.
 */
package com.weldetra.youtubeapi.view;

class PlayerStateTask implements Runnable {

    final YoutubeJsInterface jsInterface;
    final int state;

    PlayerStateTask(YoutubeJsInterface jsInterface, int state) {
        this.jsInterface = jsInterface;
        this.state = state;
    }

    @Override
    public void run() {
        jsInterface.player.setState(state);
    }
}
