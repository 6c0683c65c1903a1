package musica.musicvideo.videostream.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon button that shows its icon_* string (a short readable word) as text.
 */
public class MaterialIconView extends AppCompatTextView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
