// Stand-in for QMUI's QMUIDialogAction: one button of a QMUIDialog, reporting clicks with the dialog and its index.
package com.qmuiteam.qmui.widget.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    /** A destructive action: its button is drawn in red. */
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final int iconRes;
    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    public QMUIDialogAction(int iconRes, CharSequence text, int prop, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    Button buildActionView(final QMUIDialog dialog, final int index) {
        // A plain borderless platform Button here, not the theme-styled QMUIButton that QMUI
        // builds for each action.
        Button button = new Button(dialog.getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (prop == ACTION_PROP_NEGATIVE) {
            button.setTextColor(Color.RED);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, index);
                }
            }
        });
        return button;
    }
}
