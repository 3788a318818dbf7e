/*
 * Empty class holding no data; instances differ only by identity.
 */
package com.calteno.app.models

class LoginSuccess {
}
