/*
 * Builds a horizontal search bar in code: a one-line EditText that fills the row beside a fixed
 * search icon. The keyboard's search action and a tap on the icon both go through search(), which
 * passes the event to the one OnSearchCall set with setSearchCall, if there is one. Callers then
 * read the query back with searchKey().
 */
package com.ixtaro.etcommon;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A search box: a one-line text field and a search icon. The search call runs on the keyboard's
 * search key and on a tap of the icon.
 */
public class SearchTextView extends LinearLayout {
    public interface OnSearchCall {
        void onSearch();
    }

    private final EditText edtSearch;
    private OnSearchCall searchCall;

    public SearchTextView(Context context) {
        this(context, null);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        edtSearch = new EditText(context);
        edtSearch.setSingleLine(true);
        edtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        // The keyboard's search key sends this action id, and the listener below checks for it.
        edtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtSearch.setBackground(null);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search action. Any other action returns false so the
            // default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        icon.setOnClickListener(v -> search());
        // A width of 0 with weight 1 gives the text field all the space the icon leaves.
        addView(edtSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Until setSearchCall has been given a callback, a search key press or icon tap does nothing.
     */
    private void search() {
        if (searchCall != null) {
            searchCall.onSearch();
        }
    }

    public void setSearchHint(String hint) {
        edtSearch.setHint(hint);
    }

    /**
     * Only one callback is kept: a later call replaces it, and null turns searching off.
     */
    public void setSearchCall(OnSearchCall call) {
        searchCall = call;
    }

    /**
     * The typed text, trimmed.
     */
    public String searchKey() {
        return edtSearch.getText().toString().trim();
    }
}
