/*
 * Lets the user type or pick a search word, records it through SearchRecordUtils and announces it
 * on EventBus as a SearchEvent before finishing the activity. onCreateView fills the box from the
 * arguments and wires the keyboard search key, the search button and the clear link. It then loads
 * and draws the history. The keyboard key, the button and every history row all end in search.
 * showHistory rebuilds all rows from SearchRecordUtils.get() each time it runs, so it is also the
 * redraw after clearing.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.event.SearchEvent;
import cyvovan.com.other.SearchRecord;
import cyvovan.com.other.SearchRecordUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Course search: a search box prefilled with "searchword", the search history (newest first) and
 * a way to clear it. A search records the word, hands it to the home list through SearchEvent and
 * closes the screen.
 */
public class FragmentSearch extends FragmentBase {
    private EditText et_search;
    private LinearLayout ll_history;
    private TextView tv_clear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        et_search = view.findViewById(R.id.et_search);
        ll_history = view.findViewById(R.id.ll_history);
        tv_clear = view.findViewById(R.id.tv_clear);

        if (bundle1 != null && !TextUtils.isEmpty(bundle1.getString("searchword"))) {
            et_search.setText(bundle1.getString("searchword"));
            // Puts the cursor after the prefilled word, so typing continues at its end.
            et_search.setSelection(et_search.getText().length());
        }
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(et_search.getText().toString());
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw finds no rows and so hides the clear link again.
                SearchRecordUtils.clear();
                showHistory();
            }
        });

        // Loads the stored history into SearchRecordUtils' list, which add() then updates.
        SearchRecordUtils.getFromShardPre();
        showHistory();
        return view;
    }

    private void showHistory() {
        // Old rows are removed first, so a redraw never duplicates entries.
        ll_history.removeAllViews();
        List<SearchRecord> records = SearchRecordUtils.get();
        // A null history draws nothing, and the clear link is then hidden.
        if (records != null) {
            for (final SearchRecord record : records) {
                // Null records and empty words get no row, so they never show as blank lines or
                // keep the clear link visible.
                if (record == null || TextUtils.isEmpty(record.word)) {
                    continue;
                }
                TextView item = new TextView(getContext());
                // 10 dp converted to pixels, e.g. 30 px on a screen with density 3.0.
                int pad = (int) (10 * getResources().getDisplayMetrics().density);
                item.setPadding(pad, pad, pad, pad);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setTextColor(0xff333333);
                item.setText(record.word);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row captures its own record, so tapping it searches that row's
                        // word.
                        search(record.word);
                    }
                });
                ll_history.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The clear link shows only when at least one row was actually drawn.
        tv_clear.setVisibility(ll_history.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty word is refused with a toast; otherwise the word goes to the front of the history,
     * the home list searches it and this screen closes.
     */
    private void search(String text) {
        // Trimming means "  java " searches "java", and input of only spaces becomes empty and is
        // refused.
        String word = text == null ? "" : text.trim();
        if (TextUtils.isEmpty(word)) {
            zdtoast("请输入搜索内容");
            return;
        }
        // The word is recorded and announced before the screen closes, so the home list gets it
        // even though this fragment goes away.
        SearchRecordUtils.add(new SearchRecord(word));
        EventBus.getDefault().post(new SearchEvent(word));
        // Without an activity, for example after detaching, the close is skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The caller's bundle is nested under ARG_BUNDLE; a null bundle sets no arguments.
     */
    public static FragmentSearch newInstance(Bundle bundle) {
        FragmentSearch fragment = new FragmentSearch();
        if (bundle != null) {
            Bundle bundle1 = new Bundle();
            bundle1.putBundle(ARG_BUNDLE, bundle);
            fragment.setArguments(bundle1);
        }
        return fragment;
    }
}
