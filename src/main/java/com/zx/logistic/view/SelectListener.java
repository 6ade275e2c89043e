/*
 * Callback that gets the index of the item the user selected.
 */
package com.zx.logistic.view;

public interface SelectListener {
	
	 void select(int index);


}
