/*
 * A titled group of autocomplete suggestion entries, forming one section of the autocomplete
 * response.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class AutoCompleteSuggestionModel extends BaseModel {
    public String title; // display title (show display)
    public ArrayList<AutoCompleteSuggestionDetailModel> suggestions;
}
