package com.tordario;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL: this says GL 2.0 is there, so AndroidApplication starts. Its GL thread
 * then waits for a surface that never comes, so the game's create() is not called here.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
