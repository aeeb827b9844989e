/*
 * Stand-in for the in-app billing helper and the store behind it (billing is not rebuilt).
 * The store lists no product until a test adds one, and never answers a purchase by itself:
 * only the result that comes back to handleActivityResult decides it. No key or signature is checked.
 * A test can play a device without billing: setup then fails at once.
 */
package jp.norvavex.lib.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final Map<String, String> storePrices = new HashMap<String, String>();
	private static boolean billingAvailable = true;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String pendingSku = null;
	private int pendingRequestCode = 0;
	private OnIabPurchaseFinishedListener pendingListener = null;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** The store lists a product at a price: only a test, playing the store, calls this. */
	public static void addStoreProduct(String sku, String price) {
		storePrices.put(sku, price);
	}

	/** The device has billing or not: only a test, playing the device, calls this. */
	public static void setBillingAvailable(boolean available) {
		billingAvailable = available;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		if (!billingAvailable) {
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
			return;
		}
		handler.post(() -> listener.onIabSetupFinished(new IabResult(0, "Setup successful.")));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> skus) {
		Inventory inventory = new Inventory();
		for (String sku : skus) {
			if (querySkuDetails && storePrices.containsKey(sku)) {
				inventory.addSkuDetails(sku, new SkuDetails(storePrices.get(sku)));
			}
		}
		return inventory;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		pendingSku = sku;
		pendingRequestCode = requestCode;
		pendingListener = listener;
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = pendingListener;
		if (listener == null || requestCode != pendingRequestCode) {
			return false;
		}
		pendingListener = null;
		if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(pendingSku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(() -> listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku())));
	}

	public void dispose() {
		pendingSku = null;
		pendingListener = null;
	}
}
