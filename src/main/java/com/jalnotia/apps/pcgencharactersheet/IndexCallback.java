/*
 * Callback that receives the int index of a selected item.
 */
package com.jalnotia.apps.pcgencharactersheet;

public interface IndexCallback {
	void onSelected(int index); 
}
