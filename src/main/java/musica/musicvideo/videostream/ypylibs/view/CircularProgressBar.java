/*
 * Built from layout XML with the platform progress bar style as default; setIndeterminate(true)
 * runs after the attributes are read, so XML cannot turn it off.
 */
package musica.musicvideo.videostream.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate circular progress indicator.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
