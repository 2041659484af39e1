/*
 * Lets game code ask the host platform to show or hide ads.
 */
package com.tordario;

public interface ActivityRequestHandler {

	public void showAds(final boolean show);
	
}
