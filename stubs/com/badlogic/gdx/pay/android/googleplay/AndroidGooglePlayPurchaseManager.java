/*
 * Stand-in for the Google Play billing client of gdx-pay, which no registry here serves. It is no
 * store: it answers every purchase as unpaid (handlePurchaseError) unless a test's own call to
 * setAnswerPaid(true) says otherwise, gives no prices (Information.UNAVAILABLE) and restores
 * nothing.
 */
package com.badlogic.gdx.pay.android.googleplay;

import android.app.Activity;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

public class AndroidGooglePlayPurchaseManager implements PurchaseManager {
    private PurchaseObserver observer;
    private boolean answerPaid;

    public AndroidGooglePlayPurchaseManager(Activity activity, int requestCode) {
    }

    public void setAnswerPaid(boolean answerPaid) {
        this.answerPaid = answerPaid;
    }

    @Override
    public String storeName() {
        return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (!answerPaid) {
            observer.handlePurchaseError(new GdxPayException("Not paid: " + identifier));
            return;
        }
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        observer.handlePurchase(transaction);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }
}
