/*
 * Wraps a Theme as an AbstractModel with id 0 and no name or image.
 */
package musica.musicvideo.videostream.model;

import unnamed.Theme;

public class ThemeModel extends AbstractModel {
    private Theme colorModel;

    public ThemeModel(Theme colorModel) {
        super(0, null, null);
        this.colorModel = colorModel;
    }

    public Theme getColorModel() {
        return colorModel;
    }

    public void setColorModel(Theme colorModel) {
        this.colorModel = colorModel;
    }

}
