/*
 * Android activity that hosts the game. onCreate builds a full-screen layout in which the libGDX
 * game view sits under a banner ad anchored to the bottom centre. It also gives the game a
 * per-install id that is kept in shared preferences and sets up billing. The game calls showAds
 * from its render loop; showAds only posts a message, and handler changes the banner's visibility
 * on the thread that built the activity.
 */
package com.tordario;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.pay.android.googleplay.AndroidGooglePlayPurchaseManager;
import com.tordario.billing.BillingManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.UUID;

public class AndroidLauncher extends AndroidApplication implements
		ActivityRequestHandler {

	private AdView adView;
	/**
	 * Message codes sent by showAds and matched in handleMessage.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				break;
			}
			case HIDE_ADS: {
				// INVISIBLE hides the banner but, unlike GONE, keeps its layout size.
				adView.setVisibility(View.INVISIBLE);
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGyroscope = false;
		config.useAccelerometer = false;
		config.useCompass = false;

		RelativeLayout layout = new RelativeLayout(this);
		// Android requires window features to be requested before setContentView, which is why
		// that call comes last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		SharedPreferences prefs = getSharedPreferences("cropdefence", MODE_PRIVATE);
		String uid = prefs.getString("uid", "NULL");
		// "NULL" is the default for a missing key, so the first launch makes a random UUID and
		// saves it, and later launches reuse the same id; apply writes it asynchronously.
		if (uid.equalsIgnoreCase("NULL")) {
			uid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("uid", uid);
			editor.apply();
		}

		// initializeForView returns the game as a plain view instead of taking over the screen, so
		// it can share the layout with the ad; this activity is passed as the game's
		// ActivityRequestHandler.
		View gameView = initializeForView(new CropDefense(this, uid), config);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		// The game view is added first so the later adView is drawn on top of it.
		layout.addView(gameView);
		// Place view in bottom
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);

		BillingManager.init(new AndroidGooglePlayPurchaseManager(this, 0));

		setContentView(layout);
	}

	@Override
	public void showAds(boolean show) {
		// For example, showAds(false) posts HIDE_ADS (0), and the handler then makes the banner
		// invisible.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
}
