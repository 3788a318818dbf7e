/*
 * Share media entry that inherits isChecked, which starts false via the default.
 */
package com.calteno.app.models

class FacebookMediaModel: ShareMediaModel()
