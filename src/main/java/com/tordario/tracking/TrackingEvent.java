package com.tordario.tracking;

/**
 * The kind of request Track sends; its value goes in the "event" field.
 */
public enum TrackingEvent {
	ERRORS("app.errors"),
	PURCHASE("app.purchase"),
	EVENT("app.event");

	private String value;

	private TrackingEvent(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
