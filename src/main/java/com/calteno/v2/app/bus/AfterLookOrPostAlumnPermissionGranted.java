/*
 * Empty marker type with no fields; its class alone carries meaning to a receiver.
 */
package com.calteno.v2.app.bus;

public class AfterLookOrPostAlumnPermissionGranted {
}
