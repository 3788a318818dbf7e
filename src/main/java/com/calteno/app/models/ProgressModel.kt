/*
 * Adapter entry with no data of its own, identified by its type.
 */
package com.calteno.app.models

class ProgressModel: BaseAdapterModel()
