/*
 * Fills an autocomplete list with three kinds of rows: section titles, suggestions, and a row
 * offering to search the typed query. Each bind first hides every section, then shows the one that
 * matches the item, so recycled rows carry nothing over. Suggestion text passes through boldWords,
 * which wraps the parts matching any space-separated word of the current keyword in bold before
 * Html.fromHtml renders them. Dividers are added afterwards from the row's position in the list.
 */
package com.calteno.v3.app.ui.keywordsearch.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calteno.app.R;
import com.calteno.app.ui.CustomFontHelper;
import com.calteno.app.ui.FWCircleImageView;
import com.calteno.app.ui.FWTextView;
import com.calteno.v3.app.base.BaseRecycleViewAdapter;
import com.calteno.v3.app.model.AutoCompleteAdapterItem;

public class SearchKeywordSearchResultAdapter extends BaseRecycleViewAdapter<AutoCompleteAdapterItem> {
  /**
   * This is the typed text, used for highlighting and for the query row. It must be set before any
   * suggestion or query row binds, since binding reads it.
   */
  private String keyword;

  public SearchKeywordSearchResultAdapter(Context context) {
    super(context);
  }


  public void setKeyword(String keyword) {
    this.keyword = keyword;

  }

  @Override
  protected RecyclerView.ViewHolder getItemVH(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.row_search_result, parent, false);
    return new SearchResultViewHolder(view);
  }

  @Override
  protected void onBindItemView(RecyclerView.ViewHolder holder, int position) {
    SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) holder;
    AutoCompleteAdapterItem autoCompleteAdapterItem = getItem(position);
    searchResultViewHolder.llSearhKeyword.setVisibility(View.GONE);
    searchResultViewHolder.llTitle.setVisibility(View.GONE);
    searchResultViewHolder.llNormal.setVisibility(View.GONE);
    searchResultViewHolder.vBottomLine.setVisibility(View.GONE);
    searchResultViewHolder.vTopLine.setVisibility(View.GONE);
    if (autoCompleteAdapterItem.title != null) {
      searchResultViewHolder.llTitle.setVisibility(View.VISIBLE);
      searchResultViewHolder.tvTitle.setText(autoCompleteAdapterItem.title);
      CustomFontHelper.setCustomFonts(searchResultViewHolder.tvTitle, "Roboto-Black.ttf");
    } else if (autoCompleteAdapterItem.suggestion != null) {
      searchResultViewHolder.llNormal.setVisibility(View.VISIBLE);
      // Designer suggestions are underlined as well as highlighted; the type is compared exactly
      // here but case-insensitively for search suggestions below.
      if (autoCompleteAdapterItem.suggestion.type.equals("designer")) {
        searchResultViewHolder.txt1.setText(Html.fromHtml("<u>" + boldWords(keyword.split(" "), autoCompleteAdapterItem.suggestion.displayname) + "</u>"));
      } else {
        searchResultViewHolder.txt1.setText(Html.fromHtml(boldWords(keyword.split(" "), autoCompleteAdapterItem.suggestion.displayname)));
      }
      searchResultViewHolder.txt2.setVisibility(View.GONE);

      // official_account is boxed, so null counts as not official; any positive value shows the
      // badge and label.
      if (autoCompleteAdapterItem.suggestion.official_account != null && autoCompleteAdapterItem.suggestion.official_account > 0) {
        searchResultViewHolder.tvOfficalStore.setVisibility(View.VISIBLE);
        searchResultViewHolder.ivOfficalStore.setVisibility(View.VISIBLE);
      } else {
        searchResultViewHolder.tvOfficalStore.setVisibility(View.GONE);
        searchResultViewHolder.ivOfficalStore.setVisibility(View.GONE);
      }
      searchResultViewHolder.img.setImageUrl(autoCompleteAdapterItem.suggestion.img);
      searchResultViewHolder.img.setVisibility(View.VISIBLE);
      // Each bind resets the border to the default width, so a recycled row that earlier showed a
      // search suggestion gets its border back.
      searchResultViewHolder.img.setBorderWidth((int) mmContext.getResources().getDimension(R.dimen.default_1));
      if (autoCompleteAdapterItem.suggestion.type.equalsIgnoreCase("search")) {
        searchResultViewHolder.img.setBorderWidth(0);
        // Recent searches hide the image but keep its space (INVISIBLE, not GONE), and replace the
        // highlighted name with the stored keywords as plain text.
        if (autoCompleteAdapterItem.isRecentSearch) {
          searchResultViewHolder.img.setVisibility(View.INVISIBLE);
          searchResultViewHolder.txt1.setText(autoCompleteAdapterItem.suggestion.payload.keywords);
        }
      }
    } else {
      // A row with neither a title nor a suggestion but with a non-empty q becomes the
      // search-the-query row, labelled with the search string and the keyword in quotes.
      if (!TextUtils.isEmpty(autoCompleteAdapterItem.q)) // this is for search use query
      {
        searchResultViewHolder.llSearhKeyword.setVisibility(View.VISIBLE);
        String value = mmContext.getString(R.string.SEARCH__OR_SEARCH) + " " + "'" + keyword + "'";
        searchResultViewHolder.searchTextField.setText(value);

        searchResultViewHolder.vBottomLine.setVisibility(View.VISIBLE);

        searchResultViewHolder.llTitle.setVisibility(View.GONE);
        searchResultViewHolder.llNormal.setVisibility(View.GONE);
        searchResultViewHolder.vBottomLine.setVisibility(View.GONE);
      }

    }
    // The last row always gets a bottom line, whatever its kind.
    if (position == (mItems.size() - 1)) {
      searchResultViewHolder.vBottomLine.setVisibility(View.VISIBLE);
    }

    // Title rows after the first get a top line that separates them from the section above.
    if (position != 0) {
      if (autoCompleteAdapterItem.title != null) {
        searchResultViewHolder.vTopLine.setVisibility(View.VISIBLE);
      }
    }

  }

  class SearchResultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.text1)
    TextView txt1;
    @BindView(R.id.text2)
    TextView txt2;
    @BindView(R.id.llNormal)
    LinearLayout llNormal;
    @BindView(R.id.searchTextField)
    FWTextView searchTextField;
    @BindView(R.id.llSearhKeyword)
    LinearLayout llSearhKeyword;

    @BindView(R.id.tvOfficalStore)
    FWTextView tvOfficalStore;
    @BindView(R.id.ivOfficalStore)
    ImageView ivOfficalStore;

    @BindView(R.id.img)
    FWCircleImageView img;
    @BindView(R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.tvTitle)
    FWTextView tvTitle;

    @BindView(R.id.vBottomLine)
    View vBottomLine;

    @BindView(R.id.vTopLine)

    View vTopLine;

    public SearchResultViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }

  /**
   * Returns source with every case-insensitive occurrence of any keyword wrapped in bold, and all
   * other characters copied unchanged. Marks are collected first and then merged, so overlapping
   * or adjacent matches form one bold run: keywords "ab" and "bc" on "abc" give a single bold
   * "abc", and "red" on "Red Dress" bolds only "Red". An empty keyword matches a zero-length span
   * and marks nothing.
   */
  public String boldWords(String[] arrKeywords, String source) {

    int lengthOfSource = source.length();

    // Marks every character of source that is part of a case-insensitive keyword match
    boolean[] boldState = new boolean[lengthOfSource];

    // Tries every keyword at every start position, so the cost grows with source length times the
    // number and length of the keywords.
    for (int iterateSource = 0; iterateSource < lengthOfSource; iterateSource++) {
      for (String keyword : arrKeywords) {
        int sumIndexOfSourceAndkeyword = iterateSource + keyword.length();
        // Skips start positions where the keyword would run past the end, which keeps substring in
        // range.
        if (sumIndexOfSourceAndkeyword <= lengthOfSource) {
          if (keyword.equalsIgnoreCase(source.substring(iterateSource, sumIndexOfSourceAndkeyword))) {
            for (int count = iterateSource; count < iterateSource + keyword.length(); count++) {
              boldState[count] = true;
            }
          }
        }
      }
    }

    StringBuilder stringBuilder = new StringBuilder();

    int counter = 0;
    // Walks the marks as alternating runs: plain characters are appended as they are, then each
    // run of marked characters goes out as one bold span.
    while (counter < lengthOfSource) {
      while (counter < lengthOfSource && !(boldState[counter])) {
        stringBuilder.append(source.charAt(counter));
        counter++;
      }
      if (counter < lengthOfSource) {
        StringBuilder stringBuilderBold = new StringBuilder();
        while (counter < lengthOfSource && boldState[counter]) {
          stringBuilderBold.append(source.charAt(counter));
          counter++;
        }
        if (stringBuilderBold.length() != 0)
        {
          stringBuilder.append("<b>" + stringBuilderBold.toString() + "</b>");
        }
      }
    }
    return stringBuilder.toString();
  }

}
