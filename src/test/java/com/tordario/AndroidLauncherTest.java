/*
 * Starts AndroidLauncher under Robolectric and checks what the activity sets up. It looks for a
 * saved uid that stays the same across launches, a full-screen window, and an ad banner at the
 * bottom centre that showAds hides and shows. It also checks for a purchase manager with one
 * consumable offer for each InAppPurchases value.
 */
package com.tordario;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.google.android.gms.ads.AdView;
import com.tordario.billing.BillingManager;
import com.tordario.billing.InAppPurchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	private static AdView banner(AndroidLauncher launcher) {
		// The content view's first child is the launcher's layout; banner scans that layout's
		// children for the AdView and returns null if there is none.
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return (AdView) layout.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void launchKeepsOneUidPutsTheBannerAtTheBottomAndSetsUpBilling() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		String uid = launcher.getSharedPreferences("cropdefence", Context.MODE_PRIVATE).getString("uid", null);
		assertNotNull(uid);
		assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		AdView banner = banner(launcher);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		// getRules holds a non-zero entry for each rule that was added, so these two checks show
		// the banner is anchored to the parent's bottom and centred.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0);

		assertTrue(BillingManager.purchaseManager.installed());
		// The equal counts, together with a lookup for every sku, show that each pack was
		// registered and no other offer was.
		assertEquals(InAppPurchases.values().length, BillingManager.pmc.getOfferCount());
		for (InAppPurchases iap : InAppPurchases.values()) {
			Offer offer = BillingManager.pmc.getOffer(iap.sku);
			assertEquals(OfferType.CONSUMABLE, offer.getType());
		}

		// A second launch must read the same uid from the "cropdefence" preferences instead of
		// making a new one.
		AndroidLauncher second = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		assertEquals(uid, second.getSharedPreferences("cropdefence", Context.MODE_PRIVATE).getString("uid", null));
	}

	@Test
	public void showAdsHidesAndShowsTheBanner() {
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		AdView banner = banner(launcher);

		launcher.showAds(false);
		// The effect of showAds is only seen after the main looper runs its queued work, so each
		// call is followed by idle().
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		launcher.showAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
