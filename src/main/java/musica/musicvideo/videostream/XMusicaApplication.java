/*
 * Application class on a multidex base; onCreate adds nothing beyond the parent.
 */
package musica.musicvideo.videostream;

import androidx.multidex.MultiDexApplication;

import unnamed.AdSlots;

public class XMusicaApplication extends MultiDexApplication implements AdSlots {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
