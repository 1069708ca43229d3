// Stand-in for AMap's GeocodeResult: the type of the (unused) forward geocoding callback.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
