/*
 * Receives analytics events, custom property lookups and resume, pause and destroy notices from
 * Entry.
 */
package com.calrilia.framework.core;

public interface Reporting {

	Object[] EmptyObjects = new Object[0];
	
	Object getCustomProperties(Object key, Object defaultValue);
	
	void reportingData(String event, Object... var);

	void onResume();

	void onPause();

	void notifyDestroy();
}
