/*
 * Stand-in for Google Play services' GoogleApiClient: the handle that BaseGameActivity gives to
 * the games calls. No service is connected.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
