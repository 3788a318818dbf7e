// Stand-in for the search-bar library's view: a search field opened from a menu item, with a suggestion list that its adapter's filter fills.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calteno.app.R;

public class MaterialSearchView extends FrameLayout implements Filter.FilterListener {
    private EditText mSearchText;
    private ImageButton mClear;
    private ListView mSuggestions;
    private ListAdapter mAdapter;
    private OnQueryTextListener mQueryListener;
    private SearchViewListener mSearchViewListener;
    private boolean mOpen;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.search_layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button back = new Button(context);
        back.setText(android.R.string.cancel);
        back.setOnClickListener(v -> closeSearch());
        mSearchText = new EditText(context);
        mSearchText.setSingleLine();
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClear = new ImageButton(context);
        mClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClear.setVisibility(GONE);
        mClear.setOnClickListener(v -> mSearchText.setText(null));
        bar.addView(back);
        bar.addView(mSearchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mClear);
        mSuggestions = new ListView(context);
        mSuggestions.setId(R.id.suggestion_list);
        mSuggestions.setVisibility(GONE);
        layout.addView(bar);
        layout.addView(mSuggestions);
        addView(layout);
        setVisibility(GONE);

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                startFilter(s);
                if (mQueryListener != null) mQueryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            String query = mSearchText.getText().toString();
            if (query.length() > 0 && (mQueryListener == null || !mQueryListener.onQueryTextSubmit(query))) {
                closeSearch();
            }
            return true;
        });
    }

    private void startFilter(CharSequence s) {
        if (mAdapter instanceof Filterable) ((Filterable) mAdapter).getFilter().filter(s, this);
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(menuItem -> {
            showSearch();
            return true;
        });
    }

    /**
     * Shows at once; the library reveals the view with an animation by default.
     */
    public void showSearch() {
        if (mOpen) return;
        mOpen = true;
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
        if (mSearchViewListener != null) mSearchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!mOpen) return;
        mOpen = false;
        mSearchText.setText(null);
        mSuggestions.setVisibility(GONE);
        mSearchText.clearFocus();
        setVisibility(GONE);
        if (mSearchViewListener != null) mSearchViewListener.onSearchViewClosed();
    }

    public boolean isSearchOpen() {
        return mOpen;
    }

    public void setHint(CharSequence hint) {
        mSearchText.setHint(hint);
    }

    /** This search field has no voice input. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    /** Applies to the library's own suggestion adapter only, which this stand-in does not have. */
    public void setEllipsize(boolean ellipsize) {
    }

    /**
     * Below API 29 this stub drops the drawable; the library sets it on older versions too.
     */
    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= 29) mSearchText.setTextCursorDrawable(drawable);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mQueryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mSuggestions.setOnItemClickListener(listener);
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mSuggestions.setAdapter(adapter);
        startFilter(mSearchText.getText());
    }

    public void showSuggestions() {
        if (mAdapter != null && mAdapter.getCount() > 0) mSuggestions.setVisibility(VISIBLE);
    }

    @Override
    public void onFilterComplete(int count) {
        if (count > 0) showSuggestions();
        else mSuggestions.setVisibility(GONE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
