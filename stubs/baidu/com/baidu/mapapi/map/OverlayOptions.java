// Stand-in for the Baidu map SDK: the description from which an overlay is made.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay create();
}
