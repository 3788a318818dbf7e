/*
 * Empty class with no members, so any instance carries no data.
 */
package com.calteno.model.app

class DeferAppLinkDataReady
