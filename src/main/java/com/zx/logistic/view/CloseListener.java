/*
 * Callback with a single close() method, called to signal that something should close.
 */
package com.zx.logistic.view;

public interface CloseListener {
	
	 void close();

}
