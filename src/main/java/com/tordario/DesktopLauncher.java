package com.tordario;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.pay.android.googleplay.AndroidGooglePlayPurchaseManager;
import com.tordario.billing.BillingManager;

import java.util.UUID;

/**
 * Starts the game in a desktop window, doing the host's part as AndroidLauncher does on a phone.
 * A desktop has no ad banner, so showAds has nothing to show; Escape is the phone's back key.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Crop Defence");
		// The game's 600x1066 units, scaled to fit a 1080-line screen.
		config.setWindowedMode(540, 960);
		config.setForegroundFPS(60);
		BillingManager.init(new AndroidGooglePlayPurchaseManager(null, 0));
		new Lwjgl3Application(new CropDefense(show -> { }, UUID.randomUUID().toString()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public boolean isKeyPressed(int key) {
						return super.isKeyPressed(key == Input.Keys.BACK ? Input.Keys.ESCAPE : key);
					}

					@Override
					public boolean isKeyJustPressed(int key) {
						return super.isKeyJustPressed(key == Input.Keys.BACK ? Input.Keys.ESCAPE : key);
					}
				};
			}
		};
	}
}
