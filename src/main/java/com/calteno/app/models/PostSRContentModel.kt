/*
 * Search result row holding a keyword string, a suggestion model and a load flag.
 */
package com.calteno.app.models

import com.calteno.v3.app.model.AutoCompleteSuggestionDetailModel

class PostSRContentModel(var keywords: String, var suggestion: AutoCompleteSuggestionDetailModel, var isLoaded: Boolean = false): PostSeachResultModel()
