package com.calteno.app.models

/**
 * A section title row of the search results.
 */
class PostSRTitleModel(val title: String): PostSeachResultModel()
