/*
 * Wraps an IabHelper in-app billing session behind one shared instance. getInstance stores the
 * activity and key. getItemPrice blocks on the instance monitor until asynchronous setup signals,
 * then queries a single SKU. Each purchase request builds a fresh helper, shows a spinner,
 * launches the purchase flow, and routes the outcome through a consumable or non-consumable
 * listener to the caller's JPurchaseFinishedListener. The activity must forward onActivityResult
 * to handleActivityResult so the helper can finish the flow. destruction disposes the helper and
 * hides the spinner; on a consumable success it waits until consumption completes.
 */
package jp.norvavex.lib.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * InApp課金用Utilクラス
 */
public class JIAUtil {
	
    /** 購入結果コード **/
    public static final int RESULT_SUCCESS = 1;
    /**
     * These codes are passed to JPurchaseFinishedListener.onPurchaseFinished; the purchase
     * listeners map IabResult responses onto them.
     */
    public static final int RESULT_CANCEL  = 2;
    public static final int RESULT_ERROR   = -1;
    
    /**
     * getInstance always returns this one object, so every caller shares its helper, listener and
     * setup flag.
     */
    private static final JIAUtil instance = new JIAUtil();
    /**
     * The dialog is static and is only touched from UI-thread runnables: showProgress sets it and
     * closeProgress dismisses and clears it.
     */
    private static ProgressDialog pd = null;

    /**
     * The same activity is kept twice: the context builds the dialog, and the activity drives the
     * helper and runOnUiThread.
     */
    private Context self_context = null;
    private Activity self_act = null;
    private String base64EncodedPublicKey = null; //接続鍵
    /**
     * A null helper means no billing session; the callbacks and handleActivityResult use it as
     * that signal.
     */
    private IabHelper mHelper = null; //課金プラグイン
    private Map<String, String> purchases_info = new HashMap<String, String>();
    /**
     * Guarded by the instance monitor: getItemPrice clears it and setupNotify sets it.
     */
    private boolean setup_finished = false;
    
    // request code
    static final int RC_REQUEST = 10001;
    
    /**
     * Each purchase request overwrites this, so only the most recent request's listener gets
     * results.
     */
    JPurchaseFinishedListener mPurchaseListener;
    
    /**
     * 購入完了時のコールバックインタフェース
     */
    public interface JPurchaseFinishedListener {
        /**
         * result is one of the RESULT_ constants; product_id is empty when no Purchase object was
         * available.
         */
        public void onPurchaseFinished(int result, String product_id);
    }
    
    private final String TAG = "Purchase Info";

    /**
     * インスタンス生成
     */
    public static JIAUtil getInstance(Activity act, String key) {
        // init changes nothing while a helper exists, so a call during an active session keeps the
        // earlier activity and key but still returns the instance.
        instance.init(act, key);
        return instance;
    }
    
    public JIAUtil() {
        return;
    }
    
    public void init(Activity act, String key) {
        if (mHelper == null) {
            self_context = act;
            self_act = act;
            base64EncodedPublicKey = key;
        }
    }
    
    /**
     * プロダクト情報の取得完了指示
     */
    private synchronized void setupNotify() {
        // This runs synchronized on the singleton, the same object getItemPrice waits on, so
        // notifyAll is legal and wakes that wait.
        setup_finished = true;
        instance.notifyAll();
    }
    
    /**
     * プロダクト情報を得るためのインスタンスを生成 
     */
    private void getPurchaseInfo() {
        try {
            // A throw from the constructor or startSetup is caught below and still calls
            // setupNotify, so a waiting getItemPrice is not left blocked.
            mHelper = new IabHelper(self_act, base64EncodedPublicKey);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        instance.setupNotify();
                    } else {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result);
                        try {
                            // On failure the helper is disposed and set to null before notifying,
                            // so getItemPrice sees null and returns a null price.
                            mHelper.dispose();
                        } catch (Exception e) {}
                        mHelper = null;
                        instance.setupNotify();
                    }
                }
            });
        } catch (Exception ex) {
            mHelper = null;
            instance.setupNotify();
        }
    }
    
    /**
     * 値段を取得
     */
    synchronized public String getItemPrice(String p_item_id) {
        String price = null;

        // getItemPrice holds the monitor, so a setup callback on another thread can only set the
        // flag once wait releases it. A callback on this same thread re-enters the monitor and
        // sets the flag before the loop, so the loop never waits.
        setup_finished = false;
        getPurchaseInfo();
        try {
            while (!setup_finished) wait();
        } catch (Exception e) {
            // If the wait is interrupted, the method returns null and the helper is left in place.
            Log.e(TAG, "Problem wait");
            return price;
        }
        
        if (mHelper != null) {
            List<String> key_list = new ArrayList<String>();
            key_list.add(p_item_id);

            try {
                // Any exception here, including a null SkuDetails for an unknown SKU, leaves price
                // null.
                Inventory inventory = mHelper.queryInventory(true, key_list);
                price = inventory.getSkuDetails(p_item_id).getPrice();
            } catch (Exception e) { }
            
            // The helper is disposed after each lookup, so every price call sets up a new session.
            mHelper.dispose();
            mHelper = null;
        }
        return price;
    }
    
    
    
    /**
     * 購入処理統合リスナー(消費型のみ)
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListenerConsume = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Consume Purchase finished: " + result + ", purchase: " + purchase);

            // When no caller listener is set, the result is dropped and the helper is not disposed
            // here.
            if (mPurchaseListener != null) {
                if (mHelper == null){
                    mPurchaseListener.onPurchaseFinished(RESULT_ERROR, "");
                    destruction();
                } else if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    // For failures, response -1005 is reported as RESULT_CANCEL and anything else
                    // as RESULT_ERROR, always with an empty product id.
                    mPurchaseListener.onPurchaseFinished(-1005 == result.getResponse() ? RESULT_CANCEL : RESULT_ERROR, "");
                    destruction();
                } else {
                    String purchase_item_id = purchase.getSku();
                    if (result.getResponse() == 0) {
                        Log.d(TAG, "Purchase successful.");
                        
                        // Consumption starts asynchronously and success is reported at once. The
                        // helper stays alive until mConsumeFinishedListener calls destruction, so
                        // no destruction follows here.
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        mPurchaseListener.onPurchaseFinished(RESULT_SUCCESS, purchase_item_id);

                    } else if(-1005 == result.getResponse()) {
                        mPurchaseListener.onPurchaseFinished(RESULT_CANCEL, purchase_item_id);
                        destruction();
                    } else {
                        mPurchaseListener.onPurchaseFinished(RESULT_ERROR, purchase_item_id);
                        destruction();
                    }
                }
            }
        }
    };

    
    
    
    /**
     * 購入処理統合リスナー(非消費型のみ)
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListenerNotConsume = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            
            if (mPurchaseListener != null) {
                Log.d(TAG, "Not Consume Purchase finished: " + result + ", purchase: " + purchase);
                
                if (mHelper == null) {
                    mPurchaseListener.onPurchaseFinished(RESULT_ERROR, "");
                    destruction();
                } else if (result.isFailure()) {
                    Log.d(TAG, "Error purchasing: " + result);
                    mPurchaseListener.onPurchaseFinished(-1005 == result.getResponse() ? RESULT_CANCEL : RESULT_ERROR, "");
                    destruction();
                } else {
                    String purchase_item_id = purchase.getSku();
                    if (result.getResponse() == 0) {
                        Log.d(TAG, "Purchase successful.");
                        mPurchaseListener.onPurchaseFinished(RESULT_SUCCESS, purchase_item_id);
                     } else if(-1005 == result.getResponse()) {
                        mPurchaseListener.onPurchaseFinished(RESULT_CANCEL, purchase_item_id);
                     } else {
                        mPurchaseListener.onPurchaseFinished(RESULT_ERROR, purchase_item_id);
                     }
                    // Unlike the consumable path, every non-failure outcome disposes the helper
                    // right after reporting.
                    destruction(); 
                }
            }
        }
    };
    
    

    /**
     * 消費型アイテム購入リクエスト送信
     */
    public void requestPurchasingConsume(final String product_id, JPurchaseFinishedListener p_lisner) {
        // The listener is set before setup, so a setup failure reports to this caller.
        mPurchaseListener = p_lisner;

        if (mHelper != null) {
            // mHelper is already in use
            try {
                // Any earlier session is disposed, with errors ignored, and replaced; its pending
                // callbacks then see the new helper.
                mHelper.dispose();
            } catch (Exception e) {}
        }
        // The spinner stays up until handleActivityResult or destruction closes it.
        showProgress();

        mHelper = new IabHelper(self_act, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On success the flow is launched with RC_REQUEST, and its result only arrives
                // once the activity forwards it to handleActivityResult.
                if (result.isSuccess()) {
                    // 購入リクエストを送信
                    mHelper.launchPurchaseFlow(self_act, product_id, RC_REQUEST, mPurchaseFinishedListenerConsume, "");
                } else {
                    // setup failed
                    if (mPurchaseListener != null) {
                        mPurchaseListener.onPurchaseFinished(RESULT_ERROR, "");
                    }
                    destruction();
                }
            }
        });
    }
    
    
    /**
     * 非消費型アイテム購入リクエスト送信
     */
    public void requestPurchasingNotConsume(final String product_id, JPurchaseFinishedListener p_lisner) {
        // Same sequence as the consumable request, but results go to
        // mPurchaseFinishedListenerNotConsume, which never consumes.
        mPurchaseListener = p_lisner;
        
        if (mHelper != null) {
            // mHelper is already in use
            try {
                mHelper.dispose();
            } catch (Exception e) {}
        }
        showProgress();

        mHelper = new IabHelper(self_act, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    // 購入リクエストを送信
                    mHelper.launchPurchaseFlow(self_act, product_id, RC_REQUEST, mPurchaseFinishedListenerNotConsume, "");
                } else {
                    // setup failed
                    if (mPurchaseListener != null) {
                        mPurchaseListener.onPurchaseFinished(RESULT_ERROR, "");
                    }
                    destruction();
                }
                
            }
        });
    }
    
    
    
    
    /**
     * IABレスポンスをヘルパークラスに送信
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The spinner is closed first, whether or not a helper exists.
        closeProgress();
        
        // Pass on the activity result to the helper for handling
        if (mHelper == null) {
            return false;
        } else {
            // Returns the helper's answer on whether it handled this request code.
            return mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    
    /**
     * プログレスダイアログを表示
     */
    private void showProgress() {
        // The dialog is built inside a runnable posted to the UI thread, so showProgress can be
        // called from any thread, including setup callbacks.
        self_act.runOnUiThread(new Runnable( ) {
            public void run( ) {
                try {
                    pd = new ProgressDialog(self_context);
                    pd.setMessage("wait....");
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setCancelable(false);
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "progress failed");
                    // Clearing pd on failure makes a later closeProgress skip the dismiss.
                    pd = null;
                }

            }
        });
    }
    
    /**
     * プログレスダイアログを非表示
     */
    private void closeProgress() {
        self_act.runOnUiThread(new Runnable( ) {
            public void run( ) {
                // Because this is also posted to the UI thread, it runs after any earlier-posted
                // show and sees the dialog it created.
                if (pd != null) {
                    try {
                        pd.dismiss();
                    } catch (Exception e) {}
                    pd = null;
                }
            }
        });
    }
    
    
    @Override
    protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            // destruction runs even if super.finalize throws.
            destruction();
        }
    }
    
    /**
     * 後片付け
     */
    private void destruction() {
        // The helper is disposed only when present, but it is nulled and the spinner closed every
        // time, so a repeated call only posts another dismiss.
        if (mHelper != null) {
            mHelper.dispose();
        }
        mHelper = null;
        closeProgress();
    }
    
    /**
     * 消費完了リスナー(消費型のみ)
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // has been disposed of?
            if (mHelper == null) return;
                
            // When the helper is already null, the early return above skips destruction, and the
            // outcome here is only logged.
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            else {
                Log.d(TAG, "Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
            
            destruction();
        }
    };

    
    
    
    /**
     * 購入完了を伝えるネイティブ側のメソッド
     */
    native public void onSuccess(String p_product_id);

    /**
     * キャンセルを伝えるネイティブ側のメソッド
     */
    native public void onCancel();
    
    
}
