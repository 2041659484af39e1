/*
 * Maps each tracked app event to a dotted string value, which getValue() returns for sending or
 * logging.
 */
package com.tordario.tracking;

public enum EventType {
	APP_OPEN("app.open"),
	STATE_ENTER("app.state.enter"),
	BUY_CROP("app.crop.buy"),
	LEVEL_UP("app.level.up"),
	UNLOCK_CROP("app.crop.unlock"),
	PURCHASE_UPGRADE("app.purchase.upgrade"),
	APP_PAUSE("app.pause"),
	TORDARIO_LOGO_CLICK("app.click.tordario");
	
	private String value;

	private EventType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
