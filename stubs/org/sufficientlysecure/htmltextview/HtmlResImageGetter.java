// Stand-in for html-textview (org.sufficientlysecure.htmltextview), which no registry serves: an
// image getter that takes an <img> src as the name of one of the app's drawables ("icon",
// "icon.png" or ".../icon.png"); any other src gets an empty drawable.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlResImageGetter implements Html.ImageGetter {
    private final Context context;

    public HtmlResImageGetter(TextView textView) {
        this.context = textView.getContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        String name = source == null ? "" : source.substring(source.lastIndexOf('/') + 1);
        if (name.indexOf('.') > 0) name = name.substring(0, name.indexOf('.'));
        int id = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        Drawable drawable = id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
        if (drawable == null) drawable = new ColorDrawable(0);
        drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
        return drawable;
    }
}
