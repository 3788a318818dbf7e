/*
 * Holds a nullable file path and a nullable share URL together.
 */
package com.calteno.app.models

class ShareToIG (var filePath: String?, var shareUrl: String?)
