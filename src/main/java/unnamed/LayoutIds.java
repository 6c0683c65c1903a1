package unnamed;

import musica.musicvideo.videostream.R;

/**
 * Row layouts of the options sheet.
 */
final class LayoutIds {
    static final int bottomsheetbuilder_list_adapter = R.layout.bottomsheetbuilder_list_adapter;
    static final int bottomsheetbuilder_list_header = R.layout.bottomsheetbuilder_list_header;
    static final int bottomsheetbuilder_list_divider = R.layout.bottomsheetbuilder_list_divider;
    static final int bottomsheetbuilder_grid_adapter = R.layout.bottomsheetbuilder_grid_adapter;
}
