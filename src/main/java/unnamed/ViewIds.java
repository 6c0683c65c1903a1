package unnamed;

import musica.musicvideo.videostream.R;

/**
 * Views of the options sheet rows.
 */
final class ViewIds {
    static final int layout_root = R.id.layout_root;
    static final int imageView = R.id.imageView;
    static final int textView = R.id.textView;
}
