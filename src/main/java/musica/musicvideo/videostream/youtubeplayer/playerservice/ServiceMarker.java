/*
 * Suffixes for intent actions and notification channel strings. Each use site prepends the package
 * name, so a full action reads as package name plus suffix and a suffix alone never matches.
 */
package musica.musicvideo.videostream.youtubeplayer.playerservice;

public interface ServiceMarker {
    /**
     * Appended to the package name in VideoFloatService.showNotification to form the channel name
     * and channel id.
     */
    String NOTIFICATION_CHANNEL_NAME = "_CHANNEL";
    String NOTIFICATION_CHANNEL_ID = ".N2";
    String ACTION_PLAY = ".action.PLAY";
    String ACTION_GO_TO_DETAIL = ".action.ACTION_GO_TO_DETAIL";
    String ACTION_LOADING = ".action.ACTION_LOADING";
    String ACTION_PLAYER_STOP = ".action.STOP";
    String ACTION_PLAYER_THUMB = ".action.ACTION_THUMB";
    String ACTION_PLAYER_SCREEN_OFF = ".action.ACTION_SCREEN_OFF";
    String ACTION_PLAYER_UPDATE_POS = ".action.ACTION_UPDATE_THUMB_POS";
    String ACTION_PLAYER_SHOW_DETAIL = ".action.ACTION_SHOW_DETAIL";
    String ACTION_PLAYER_DETAIL_BOTTOMSHEET = ".action.ACTION_DETAIL_BOTTOM_SHEET";
    String ACTION_PLAYER_UPDATE_THEME = ".action.ACTION_UPDATE_THEME";
    String ACTION_PLAYER_UPDATE_VOLUMNE = ".action.ACTION_UPDATE_VOLUMNE";
    String ACTION_PLAYER_UPDATE_NOTIFICATION = ".action.ACTION_UPDATE_NOTIFICATION";
    String ACTION_PLAYER_TOGGLE_PLAY = ".action.ACTION_TOGGLE_PLAY";
    String ACTION_PLAYER_NEXT = ".action.ACTION_NEXT";
    String ACTION_PLAYER_PREVIOUS = ".action.ACTION_PREVIOUS";
    String ACTION_PLAYER_POPUP_SIZE = ".action.ACTION_POPUP_SIZE";
    String ACTION_PLAYER_BACK = ".action.ACTION_BACK_PRESS";

    String ACTION_PLAYER_FULL_SCREEN = ".action.ACTION_FULL_SCREEN";

    /**
     * The action VideoFloatService broadcasts player events under; the specific event travels in
     * the "action" extra, itself package-prefixed.
     */
    String ACTION_BROADCAST_PLAYER = ".action.ACTION_BROADCAST_PLAYER";

}
