/*
 * Autocomplete response that wraps a list of titled suggestion groups.
 */
package com.calteno.v3.app.model;

import java.util.ArrayList;

public class AutoCompleteModel extends BaseModel {
    public ArrayList<AutoCompleteSuggestionModel> suggestions;
}
