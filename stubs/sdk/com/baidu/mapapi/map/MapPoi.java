/* Stand-in for the Baidu map SDK's MapPoi: a tapped map place (never produced by this stand-in). */
package com.baidu.mapapi.map;

public class MapPoi {
}
