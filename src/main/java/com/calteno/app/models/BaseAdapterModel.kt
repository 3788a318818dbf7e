/*
 * Empty Serializable base class that the adapter item models here extend.
 */
package com.calteno.app.models

import java.io.Serializable

open class BaseAdapterModel: Serializable
