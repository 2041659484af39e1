/*
 * Sends analytics events as GET requests to the deploy tracking endpoint, with the uid, event kind
 * and time in epoch seconds in the content. Each public method builds its request and hands it to
 * sendRequest, which sends only when DEBUG is false and, on network failure, appends the request
 * to the local savedRequests.txt. retrySendingRequests reads that file on a new thread, clears it
 * and resends each entry, storing any that fail again. Responses and cancellations are ignored.
 */
package com.tordario.tracking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.tordario.CropDefense;

public class Track {
	private static final String BASE_URL_DEBUG = "http://192.168.1.12";
	private static final String BASE_URL_DEPLOY = "https://www.studio.example/api/cropdefence/api/";
	
	/**
	 * When true, neither sendRequest nor retrySendingRequests sends anything, so nothing new is
	 * stored either.
	 */
	public static boolean DEBUG = false;
	
	public static void error(String extra) {
		HttpRequest request = new HttpRequestBuilder()
			.newRequest()
			.method(Net.HttpMethods.GET)
			.url(BASE_URL_DEPLOY + "tracking/track.php")
			.content("uid=" + CropDefense.UID + 
					"&event=" + TrackingEvent.ERRORS.getValue() +
					"&extra=" + extra +
					"&time=" + getEpochSeconds())
			.build();
		Track.sendRequest(request);
	}
	
	public static void purchase(String extra) {
		HttpRequest request = new HttpRequestBuilder()
		.newRequest()
		.method(Net.HttpMethods.GET)
		.url(BASE_URL_DEPLOY + "tracking/track.php")
		.content("uid=" + CropDefense.UID + 
				"&event=" + TrackingEvent.PURCHASE.getValue() +
				"&extra=" + extra +
				"&time=" + getEpochSeconds())
		.build();
	Track.sendRequest(request);
	}
	
	/**
	 * eventType is appended by its enum name, such as BUY_CROP, not by getValue(); label and extra
	 * are appended as given.
	 */
	public static void event(EventType eventType,String eventLabel,String extra) {
		HttpRequest request = new HttpRequestBuilder()
			.newRequest()
			.method(Net.HttpMethods.GET)
			.url(BASE_URL_DEPLOY + "tracking/track.php")
			.content("uid=" + CropDefense.UID + 
					"&event=" + TrackingEvent.EVENT.getValue() +
					"&eventType=" + eventType + 
					"&label=" + eventLabel +
					"&extra=" + extra +
					"&time=" + getEpochSeconds())
				.build();
		Track.sendRequest(request);
	}
	
	/**
	 * Builds the same request as the three-argument form, but time comes before label and extra,
	 * which are each sent as a single space.
	 */
	public static void event(EventType eventType) {
		HttpRequest request = new HttpRequestBuilder()
			.newRequest()
			.method(Net.HttpMethods.GET)
			.url(BASE_URL_DEPLOY + "tracking/track.php")
			.content("uid=" + CropDefense.UID + 
					"&event=" + TrackingEvent.EVENT.getValue() +
					"&eventType=" + eventType +
					"&time=" + getEpochSeconds() +
					"&label= " +
					"&extra= ").build();
		Track.sendRequest(request);
	}
	
	/**
	 * Only failed() acts, storing the request for a later retry; any response, whatever its
	 * status, and any cancellation are dropped.
	 */
	private static void sendRequest(HttpRequest request) {
		if(!DEBUG) {
			Gdx.net.sendHttpRequest(request,new HttpResponseListener() {

				@Override
				public void handleHttpResponse(HttpResponse httpResponse) {}
	
				@Override
				public void failed(Throwable t) {
					Track.storeFailedRequest(request);
				}
	
				@Override
				public void cancelled() {}
			});
		}
	}
	
	private static long getEpochSeconds() {
	     // Integer division drops the milliseconds, so 1700000000999 ms gives 1700000000.
	     return System.currentTimeMillis() / 1000L;
	}
	
	public static void retrySendingRequests() {
		new Thread(){
			@Override
			public void run() {
				// If the file is absent, the thread ends without sending anything.
				if(Gdx.files.local("savedRequests.txt").exists()) {
					FileHandle file = Gdx.files.local("savedRequests.txt");
					String content = file.readString();
					// Emptied before resending, so a resend that fails again and is stored meanwhile
					// stays in the file.
					file.writeString("", false);
					// Every stored entry ends with '#', and split drops the trailing empty piece,
					// so "a#b#" gives two entries; an empty file gives one empty entry, not sent.
					String[] requests = content.split("#");
					for(String url : requests) {
						// Each entry is a full URL with its query, so it is resent as a GET with
						// no content; if it fails, storeFailedRequest appends it unchanged.
						final HttpRequest request = new HttpRequest(Net.HttpMethods.GET);
						request.setUrl(url);
						if(!DEBUG && !url.isEmpty()) {
							Gdx.net.sendHttpRequest(request,new HttpResponseListener() {
	
								@Override
								public void handleHttpResponse(HttpResponse httpResponse) {
									
								}
					
								@Override
								public void failed(Throwable t) {
									Track.storeFailedRequest(request);
								}
					
								@Override
								public void cancelled() {
									
								}
							});
						}
					}
				}
			}
		}.start();
	}
	
	// Saved requests are kept as "url?content" entries separated by '#'
	private static void storeFailedRequest(HttpRequest request) {
		FileHandle file = Gdx.files.local("savedRequests.txt");
		String url = request.getUrl();
		String content = request.getContent();
		// A resent request already carries its content in the URL, so it has none of its own.
		url+=(content == null ? "" : "?"+content)+"#";
		// Appends, so earlier entries are kept; a URL U with content "uid=7" is stored as
		// "U?uid=7#".
		file.writeString(url,true);
	}
}
