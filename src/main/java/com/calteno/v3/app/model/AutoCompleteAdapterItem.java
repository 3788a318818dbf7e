/*
 * Holds one keyword-search row. equals compares title, gender, q and the suggestion, using the
 * null-safe string check from BaseModel.
 */
package com.calteno.v3.app.model;

/**
 * One row of the keyword search list: a group title, a suggestion or a plain query. Recent
 * searches are stored as JSON of this class.
 */
public class AutoCompleteAdapterItem extends BaseModel {
    public String title;
    public String gender;
    public String q;
    public boolean isRecentSearch;
    public AutoCompleteSuggestionDetailModel suggestion;

    /**
     * isRecentSearch is left out, so a tapped suggestion matches its stored recent copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // getClass is compared exactly, so an instance of a subclass never equals an instance of
        // this class.
        if (obj == null || getClass() != obj.getClass())
            return false;

        AutoCompleteAdapterItem other = (AutoCompleteAdapterItem) obj;

        // Two null suggestions match; otherwise the suggestion's own equals decides.
        boolean isSameSuggestion = suggestion == null ? other.suggestion == null : suggestion.equals(other.suggestion);

        return isIdenticalStrings(title, other.title) && isIdenticalStrings(gender, other.gender) &&
                isIdenticalStrings(q, other.q) && isSameSuggestion;
    }
}
