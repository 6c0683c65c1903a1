/*
 * The constructor copies the Builder's texts, list or custom view into an AlertDialog, list taps
 * and button presses then reach the app's callbacks through onButton and sendSingleChoice with the
 * selection index the dialog keeps, and onCreate applies the colors once the title, message and
 * button views exist.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/*
 * Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9, whose releases
 * are built on the pre-AndroidX support library), built on AndroidX's AlertDialog. It shows the
 * title, content, a custom view or a single-choice list, and up to three buttons; a button calls
 * the ButtonCallback and closes the dialog. Only the Builder members the app sets are kept.
 */
public class MaterialDialog extends AlertDialog {
    private final Builder builder;
    private int selectedIndex;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
        if (builder.title != null) setTitle(builder.title);
        if (builder.content != null) setMessage(builder.content);
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (d, w) -> onButton(w));
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (d, w) -> onButton(w));
        if (builder.neutralText != null) setButton(BUTTON_NEUTRAL, builder.neutralText, (d, w) -> onButton(w));
        if (builder.keyListener != null) setOnKeyListener(builder.keyListener);
        if (builder.items != null) {
            setView(buildList());
        } else if (builder.customView != null) {
            setView(builder.customView);
        }
    }

    private ListView buildList() {
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, builder.items));
        if (selectedIndex >= 0 && selectedIndex < builder.items.length) list.setItemChecked(selectedIndex, true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.positiveText == null) {
                // With no button to confirm the choice, a tap closes the dialog and reports it.
                dismiss();
                selectedIndex = position;
                sendSingleChoice(view);
            } else if (builder.alwaysCallSingleChoiceCallback) {
                int old = selectedIndex;
                selectedIndex = position;
                if (!sendSingleChoice(view)) selectedIndex = old;
            } else {
                selectedIndex = position;
            }
            if (selectedIndex >= 0) list.setItemChecked(selectedIndex, true);
        });
        return list;
    }

    private boolean sendSingleChoice(View view) {
        if (builder.singleChoiceCallback == null) return false;
        CharSequence text = selectedIndex >= 0 && selectedIndex < builder.items.length ? builder.items[selectedIndex] : null;
        return builder.singleChoiceCallback.onSelection(this, view, selectedIndex, text);
    }

    private void onButton(int which) {
        ButtonCallback callback = builder.callback;
        if (which == BUTTON_POSITIVE) {
            if (callback != null) callback.onPositive(this);
            if (!builder.alwaysCallSingleChoiceCallback) sendSingleChoice(null);
        } else if (which == BUTTON_NEGATIVE) {
            if (callback != null) callback.onNegative(this);
        } else if (callback != null) {
            callback.onNeutral(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(androidx.appcompat.R.id.alertTitle);
        if (title != null && builder.titleColor != null) title.setTextColor(builder.titleColor);
        TextView message = findViewById(android.R.id.message);
        if (message != null && builder.contentColor != null) message.setTextColor(builder.contentColor);
        colorButton(BUTTON_POSITIVE, builder.positiveColor);
        colorButton(BUTTON_NEGATIVE, builder.negativeColor);
        colorButton(BUTTON_NEUTRAL, builder.neutralColor);
    }

    private void colorButton(int which, Integer color) {
        Button button = getButton(which);
        if (button != null && color != null) button.setTextColor(color);
    }

    public abstract static class ButtonCallback {
        public ButtonCallback() {
        }

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public interface ListCallbackSingleChoice {
        /** Returns whether the tapped item may become the selection. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private Integer titleColor;
        private Integer contentColor;
        private Integer positiveColor;
        private Integer negativeColor;
        private Integer neutralColor;
        private ButtonCallback callback;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private boolean alwaysCallSingleChoiceCallback;
        private DialogInterface.OnKeyListener keyListener;
        private View customView;

        public Builder(Context context) {
            this.context = context;
        }

        /** A resource id of 0 leaves the text unset, as for the button texts. */
        private CharSequence text(int res) {
            return res == 0 ? null : context.getText(res);
        }

        public Builder title(int titleRes) {
            this.title = text(titleRes);
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(int contentRes) {
            this.content = text(contentRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = text(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = text(textRes);
            return this;
        }

        public Builder neutralText(int textRes) {
            this.neutralText = text(textRes);
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /** Calls the single-choice callback on every tap rather than on the positive button. */
        public Builder alwaysCallSingleChoiceCallback() {
            this.alwaysCallSingleChoiceCallback = true;
            return this;
        }

        public Builder keyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /** The view is shown as it is; wrapInScrollView is not needed by an AlertDialog. */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
