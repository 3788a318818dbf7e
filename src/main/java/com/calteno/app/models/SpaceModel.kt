/*
 * Adapter entry carrying a single integer space value and nothing else.
 */
package com.calteno.app.models

class SpaceModel(var space: Int): BaseAdapterModel()
