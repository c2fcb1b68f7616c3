// Stand-in for QMUI's QMUITipDialog: a small dark Dialog with a loading, success or failure icon above a tip word.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            Context c = dialog.getContext();
            float density = c.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setMinimumWidth((int) (120 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE0000000);
            background.setCornerRadius(12 * density);
            box.setBackground(background);
            if (iconType == ICON_TYPE_LOADING) {
                // A platform ProgressBar tinted white takes the place of QMUI's own loading view.
                ProgressBar loading = new ProgressBar(c);
                loading.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
                box.addView(loading);
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL) {
                // Success and fail show white text marks here, where QMUI shows icon drawables;
                // any other type adds no icon.
                TextView icon = new TextView(c);
                icon.setText(iconType == ICON_TYPE_SUCCESS ? "\u2713" : "\u2715");
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(32);
                box.addView(icon);
            }
            if (tipWord != null) {
                TextView word = new TextView(c);
                word.setText(tipWord);
                word.setTextColor(Color.WHITE);
                word.setTextSize(14);
                word.setGravity(Gravity.CENTER);
                word.setPadding(0, box.getChildCount() > 0 ? pad / 2 : 0, 0, 0);
                box.addView(word);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}
