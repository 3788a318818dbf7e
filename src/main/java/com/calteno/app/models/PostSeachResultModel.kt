/*
 * Empty Serializable root class that the search result row types extend.
 */
package com.calteno.app.models

import java.io.Serializable

open class PostSeachResultModel : Serializable
