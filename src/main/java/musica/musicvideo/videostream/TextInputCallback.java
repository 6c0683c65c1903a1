package musica.musicvideo.videostream;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetra.youtubeapi.youtube.model.YTItemObject;

import musica.musicvideo.videostream.model.YTCollectionModel;

import unnamed.AdCallback;
import unnamed.NetworkUtils;

/**
 * Captures everything saveCollection needs, so the save can run later when the dialog invokes onPositive.
 */
class TextInputCallback extends MaterialDialog.ButtonCallback {
    final XMusicaFragmentActivity activity;
    final EditText input;
    final boolean isEdit;
    final YTCollectionModel model;
    final YTItemObject item;
    final AdCallback callback;

    TextInputCallback(XMusicaFragmentActivity activity, EditText input, boolean isEdit, YTCollectionModel model, YTItemObject item, AdCallback callback) {
        super();
        this.activity = activity;
        this.input = input;
        this.isEdit = isEdit;
        this.model = model;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        super.onPositive(materialDialog);
        // The keyboard is hidden first. The typed text is read when onPositive runs, not when this callback
        // is built.
        NetworkUtils.hideKeyboard(this.activity, this.input);
        this.activity.saveCollection(this.isEdit, this.model, this.item, this.input.getText().toString(), this.callback);
    }
}
