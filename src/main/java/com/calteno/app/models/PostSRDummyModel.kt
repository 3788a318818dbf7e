/*
 * Search result entry with no fields, told apart from other rows by type.
 */
package com.calteno.app.models

class PostSRDummyModel: PostSeachResultModel()
