/*
 * Connects the game to a libGDX in-app purchase manager. init registers every InAppPurchases SKU
 * as a consumable offer and installs the shared observer. That observer later credits gems or
 * coins to the static hud when a purchase completes. All state is static, so init must run before
 * getLocalPrice, and hud must be assigned before any purchase callback fires. Success, error and
 * cancel all clear buyingLocked, but only success sets GameState.saveLevel.
 */
package com.tordario.billing;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.tordario.CropDefense;
import com.tordario.audio.AudioManager;
import com.tordario.audio.SoundsList;
import com.tordario.hud.Hud;
import com.tordario.notification.NotificationList;
import com.tordario.shop.RealMoneyList;
import com.tordario.states.GameState;
import com.tordario.tracking.Track;

public class BillingManager {
    /**
     * handlePurchase dereferences this, so a purchase that completes while it is still null
     * throws.
     */
    public static Hud hud;
    public static PurchaseManagerConfig pmc;
    public static PurchaseManager purchaseManager;
    /**
     * Each observer callback that ends a purchase clears this; nothing in this class sets it to
     * true.
     */
    public static boolean buyingLocked = false;
    public static PurchaseObserver purchaseObserver = new PurchaseObserver() {
        @Override
        public void handleInstall() {

        }

        @Override
        public void handleInstallError(Throwable e) {
            Track.error("Failed to install purchase observer | " + e.getMessage());
        }

        @Override
        public void handleRestore(Transaction[] transactions) {

        }

        @Override
        public void handleRestoreError(Throwable e) {

        }

        @Override
        public void handlePurchase(Transaction transaction) {
            System.out.println("[ANDROID LAUNCHER] [PURCHASE MANAGER] Purchased Successfully " + transaction.getIdentifier());
            Track.purchase(transaction.getIdentifier());

            // Finds the RealMoneyList entry whose SKU equals the transaction id. The gem test runs
            // first, so a SKU containing both words pays out gems. For example, an entry with
            // numberOfItem 100 raises the gem count by 100 and shows a notification at the centre
            // of the camera.
            for (RealMoneyList realMoneyType : RealMoneyList.values()) {
                if (transaction.getIdentifier().equals(realMoneyType.iap.sku) && realMoneyType.iap.sku.contains("gem")) {
                    AudioManager.playSound(SoundsList.EARN_GEM);
                    hud.setGems(hud.getGems() + realMoneyType.numberOfItem);
                    GameState.notificationManager.addNotification(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, "You just bought " + realMoneyType.numberOfItem + " Gems!", NotificationList.GEMS);
                    buyingLocked = false;
                    GameState.saveLevel = true;
                    // Returning skips the fallback below, which repeats the unlock and save for an
                    // identifier that matched no entry.
                    return;
                } else if (transaction.getIdentifier().equals(realMoneyType.iap.sku) && realMoneyType.iap.sku.contains("coin")) {
                    AudioManager.playSound(SoundsList.EARN_COIN);
                    hud.setMoney(hud.getMoney() + realMoneyType.numberOfItem);
                    GameState.notificationManager.addNotification(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, "You just bought " + realMoneyType.numberOfItem + " Coins!", NotificationList.MONEY);
                    buyingLocked = false;
                    GameState.saveLevel = true;
                    return;
                }
            }
            buyingLocked = false;
            GameState.saveLevel = true;
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            AudioManager.playSound(SoundsList.WARNING);
            Track.error("Failed to purchase item | " + e.getMessage());
            GameState.notificationManager.addNotification(CropDefense.cameraScaleX / 2, CropDefense.cameraScaleY / 2, "Purchase Failed", NotificationList.MONEY);
            // A failed purchase credits nothing, and unlike the success path it leaves saveLevel
            // untouched.
            buyingLocked = false;
        }

        @Override
        public void handlePurchaseCanceled() {
            System.out.println("[ANDROID LAUNCHER] [PURCHASE MANAGER] Payment Cancelled ");
            buyingLocked = false;
        }
    };

    public static void init(PurchaseManager purchaseManager) {
        pmc = new PurchaseManagerConfig();
        // Every SKU is registered as consumable, so the same pack can be bought repeatedly.
        for (InAppPurchases iap : InAppPurchases.values()) {
            pmc.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(iap.sku));
        }
        BillingManager.purchaseManager = purchaseManager;
        // The manager is installed only after the config holds every offer; true asks it to fetch
        // offer information automatically.
        BillingManager.purchaseManager.install(purchaseObserver, pmc, true);
    }

    public static String getLocalPrice(InAppPurchases iapLabel) {
        // Throws NullPointerException if called before init, since purchaseManager is still null
        // then.
        return purchaseManager.getInformation(iapLabel.sku).getLocalPricing();
    }
}
