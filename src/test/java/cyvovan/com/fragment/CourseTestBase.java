package cyvovan.com.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvovan.com.AppTestBase;
import cyvovan.com.MainActivity;
import cyvovan.com.R;

/** What the course-screen tests share: the app started logged in, and finding what a user sees. */
abstract class CourseTestBase extends AppTestBase {
    MainActivity main;

    void start() throws Exception {
        login();
        main = launch(MainActivity.class, null);
    }

    /** The shown text view whose text contains text, or null. */
    static TextView text(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** The list row (course or lesson, id ll) showing text, once it is shown. */
    static View row(Activity a, String text) {
        eventually(() -> assertNotNull(text, text(a, text)));
        View v = text(a, text);
        while (v.getId() != R.id.ll) v = (View) v.getParent();
        return v;
    }

    /** Taps a course in a list of MainActivity and opens the detail screen it starts. */
    Activity openCourse(String title) throws Exception {
        tap(row(main, title));
        return followStarted();
    }

    void tab(String name) {
        tap((View) text(main, name).getParent());
    }
}
