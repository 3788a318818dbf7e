/*
 * One autocomplete suggestion entry: its display text, slug, type, image, member fields and the
 * filter payload used to run a search. Two entries are equal by value when name, displayname,
 * slug, type, member_id, official_account and payload all match. img and product_filters are not
 * compared, so entries that differ only in those fields count as equal.
 */
package com.calteno.v3.app.model;

import com.calteno.app.models.CaltenoFilterParam;

import java.util.HashMap;
import java.util.Objects;

public class AutoCompleteSuggestionDetailModel extends BaseModel {
    public String name; // text shown for the suggestion
    public String displayname;
    public String slug; // category's slug
    public String type;
    public String img; // suggestion image
    public Long member_id; // Member -> Member ID
    public Long official_account; // Member -> Official account status

    public CaltenoFilterParam payload; // sent out for the search function

    public HashMap<String, String> product_filters;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        AutoCompleteSuggestionDetailModel other = (AutoCompleteSuggestionDetailModel) obj;

        // Payloads match when both are null, or when this payload's equals accepts the other one.
        // A null payload here against a non-null payload on the other side stays false.
        boolean isSamePayloadObj = false;
        if (payload == null && other.payload == null)
            isSamePayloadObj = true;
        else if (payload != null && payload.equals(other.payload)) {
            isSamePayloadObj = true;
        }

        // member_id and official_account are compared with Objects.equals, so two nulls match but
        // null against 5L does not.
        return isIdenticalStrings(name, other.name) && isIdenticalStrings(displayname, other.displayname) &&
                isIdenticalStrings(slug, other.slug) && isIdenticalStrings(type, other.type) &&
                Objects.equals(member_id, other.member_id) && Objects.equals(official_account, other.official_account) && isSamePayloadObj;
    }
}
