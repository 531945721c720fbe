/*
 * Pairs a shared CommPropertyH5Bean with a custom event name and a properties string for events
 * reported from an H5 page. commProperty and properties are public fields as well as having
 * accessors. eventName is reachable only through its getter and setter.
 */
package com.valvavia.analytics.android.sdk.mode;

import java.io.Serializable;

public class CustomizeReportH5Bean implements Serializable {
	public CommPropertyH5Bean commProperty;

	public CommPropertyH5Bean getCommProperty() {
		return commProperty;
	}

	public String getEventName() {
		return eventName;
	}

	public String getProperties() {
		return properties;
	}

	public void setCommProperty(CommPropertyH5Bean commProperty) {
		this.commProperty = commProperty;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	private String eventName;
	public String properties;
}
