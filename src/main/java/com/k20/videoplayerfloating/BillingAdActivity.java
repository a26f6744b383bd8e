/*
 * Base activity that ties Google Play in-app billing to the app-wide ad switch. onCreate builds
 * the BillingProcessor, and setPremiumState copies the purchase state of the pro product into
 * App.adsDisabled. That state is set again when billing finishes initializing and after a purchase
 * completes. Purchase results arrive through onActivityResult, and onDestroy releases the
 * processor.
 */
package com.k20.videoplayerfloating;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public abstract class BillingAdActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
	public static final String PRO_VERSION_ID = "pro_version";

	/**
	 * Time of the last full-screen ad in milliseconds, shared by every activity; tests set it from
	 * System.currentTimeMillis() and reset it to 0.
	 */
	public static long lastAdTime = 0;

	private BillingProcessor billingProcessor;

	public abstract int getLayoutResId();

	public static int getShowAdRateSeconds() {
		return 30;
	}

	public static boolean shouldShowFullAdOnClose() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutResId());

		// isPurchased reads the library's local state, which may not be loaded yet at this point,
		// so onBillingInitialized sets the premium state again.
		billingProcessor = new BillingProcessor(this, null, this);
		setPremiumState(billingProcessor.isPurchased(PRO_VERSION_ID));
	}

	/**
	 * Subclasses may extend this; the settings test expects SettingActivity's version to also drop
	 * the pro entry.
	 */
	protected void setPremiumState(boolean isPremium) {
		App.adsDisabled = isPremium;
	}

	public void purchaseProVersion() {
		billingProcessor.purchase(this, PRO_VERSION_ID);
	}

	@Override
	public void onBillingInitialized() {
		setPremiumState(billingProcessor.isPurchased(PRO_VERSION_ID));
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		setPremiumState(billingProcessor.isPurchased(PRO_VERSION_ID));
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The purchase flow reports back here, and only request codes the processor does not claim
		// go on to normal handling.
		if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// After release, purchaseProVersion must not be called on this activity.
		billingProcessor.release();
		super.onDestroy();
	}
}
