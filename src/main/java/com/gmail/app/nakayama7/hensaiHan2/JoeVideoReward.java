/*
 * Plays rewarded video ads from Unity Ads, Vungle or Tapjoy, in the order given by the native
 * setPriorityArray, and reports the outcome through JoeVideoRewardListener. The host activity
 * constructs it, calls the set...Id methods to initialize each network, forwards its lifecycle
 * through onStart, onStop, resume and pause, then polls isVideoLoaded and calls showVideoReward.
 * Both of those methods walk the priority array by network number: 1 is Unity, 3 is Vungle and 5
 * is Tapjoy, while the other numbers play nothing. The SDK callbacks below set the shared
 * m_isVideoRewardComplete flag and pass completion and finish events on to the listener.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;

public class JoeVideoReward implements IUnityAdsListener, EventListener , TJPlacementListener, TJPlacementVideoListener {
	
	private String class_name = null;
	/**
	 * Same object as this; it is needed inside the anonymous TJConnectListener, where this would
	 * mean the listener instead of this class.
	 */
	private JoeVideoReward m_self = null;
	private Activity m_activity = null;	

	private boolean m_isVideoLoaded = false;
	/**
	 * Reset by showVideoReward, set true by a completed Unity, Vungle or Tapjoy view, and read
	 * back through isVideoRewardCompleted.
	 */
	private boolean m_isVideoRewardComplete = false;
	private JoeVideoRewardListener mListener;
	private static boolean m_isAdcolonyVideoLoaded = false;

	// UnityId
	private String m_unity_id = null;
	/**
	 * Needs m_activity, so call it only after the constructor; Unity readiness and finish events
	 * then arrive on this object's IUnityAdsListener methods.
	 */
	public void setUnityId(String id) {
		m_unity_id = id;
		
		UnityAds.initialize (m_activity, m_unity_id, this);
	}
	/**
	 * The host sees onStartFailed when showVideoReward finds no ready network; Unity and Vungle
	 * send onCompleted with the view result and then onFinished, while Tapjoy sends these from
	 * separate video and dismiss callbacks.
	 */
	public interface JoeVideoRewardListener {
		  void onStarted();
		  void onStartFailed();
		  void onCanceled();
		  void onCompleted(boolean play_complete);
		  void onFinished();
	}
	// Ad network order, supplied by native code
	public static native int[] setPriorityArray();
	
	// AdcolonyId
	private String m_adcolony_appId = null;
	private String m_adcolony_zoneId = null;
	public void setAdcolonyId(String app_id, String zone_id) {
	}
	public void setMaioId(String maio_id) {
	}

	// TapjoyId
	private TJPlacement m_tapjoy = null;
	/**
	 * Connecting is asynchronous, so m_tapjoy stays null until onConnectSuccess runs, and Tapjoy
	 * is skipped by isVideoLoaded and showVideoReward until then.
	 */
	public void setTapjoyId(String tapjoy_id) {
		Log.d(class_name, "Tapjoy setTapjoyId");
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		Tapjoy.connect(m_activity, tapjoy_id, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {				
				Log.d(class_name, "Tapjoy onConnectSuccess");

				// Registers this object, through m_self, as the listener of the reward_video
				// placement; requestContent then starts loading a video for it.
				m_tapjoy = Tapjoy.getPlacement("reward_video", m_self);
				if (m_tapjoy != null) {
					Log.d(class_name, "Tapjoy requestContent");
					m_tapjoy.requestContent();
					m_tapjoy.setVideoListener(m_self);
				}
			}
			@Override
			public void onConnectFailure() {				
				Log.d(class_name, "Tapjoy onConnectFailure");
				m_tapjoy = null;
			}
		});
	}

	// VungleId
	private final VunglePub m_vungle = VunglePub.getInstance();
	public void setVungleId(String vungle_id) {		
		m_vungle.init(m_activity, vungle_id);
		// Vungle start and end events then reach onAdStart and onAdEnd below.
		m_vungle.setEventListeners(m_self);
	}
	
	// AdMob Reward
	private RewardedVideoAd mAd = null;
	private String admob_videoreward_unit_id = null;
	public void setAdMobRewardVideo(String app_id, String unitId) {
	}
	private void loadAdMob () {
		if (mAd != null) {
			mAd.loadAd (admob_videoreward_unit_id, new AdRequest.Builder().build ());
		}
	}
	
	/**
	 * Checks every entry without stopping early, so the result is true when any listed network has
	 * a video ready. Example: priority {3, 1} with Vungle not playable and Unity ready returns
	 * true.
	 */
	public boolean isVideoLoaded() {
		m_isVideoLoaded = false;

		int[] priority_array = setPriorityArray();
    	for (int i=0; i<priority_array.length; i++) {
    		int adno = priority_array[i];
    		if (adno == 1) {	// Unity
    			if (UnityAds.isReady(unity_ads_placement)) {
    				m_isVideoLoaded = true;
    			}
    		}
    		else if (adno == 2) {	// Adcolony
    		}
    		else if (adno == 3) {	// Vungle
    			if (m_vungle.isAdPlayable()) {
    				m_isVideoLoaded = true;
    			}
    		}
    		else if (adno == 4) {	// Maio
    			
    		}
    		else if (adno == 5 && m_tapjoy != null) {	// Tapjoy
    			// Both flags must be true; when they are not, each one is logged to show which
    			// stage the placement is still waiting on.
    			if (m_tapjoy.isContentAvailable() && m_tapjoy.isContentReady()) {
    				m_isVideoLoaded = true;
    			}
    			else {
    				if (m_tapjoy.isContentAvailable()) {
    					Log.d(class_name, "TJPlacement isContentAvailable is true");
    				}
    				else {
    					Log.d(class_name, "TJPlacement isContentAvailable is false");
    				}
    				if (m_tapjoy.isContentReady()) {
    					Log.d(class_name, "TJPlacement isContentReady is true");
    				}
    				else {
    					Log.d(class_name, "TJPlacement isContentReady is false");
    				}
    			}
    		}
    		else if (adno == 7) {	// AdMob
    			
    		}
    	}
    	
        return m_isVideoLoaded;
	}
	public boolean isVideoRewardCompleted() {
		return m_isVideoRewardComplete;
	}
	
	/**
	 * Tries networks in priority order, shows the first one that is ready and stops there; numbers
	 * 2, 4 and 7 only log. Example: priority {5, 1} with Tapjoy not yet connected logs TapJoy NG
	 * and then shows Unity.
	 */
	public void showVideoReward() {
		// Cleared first so a reward from an earlier view is not reported for this one.
		m_isVideoRewardComplete = false;
		
	   	boolean is_play = false;
		int[] priority_array = setPriorityArray();
    	for (int i=0; i<priority_array.length; i++) {
    		int adno = priority_array[i];
    		if (adno == 1) {	// Unity
    			if (UnityAds.isReady(unity_ads_placement)) {
    				Log.d(class_name, "UnityAd start");
    				UnityAds.show(m_activity, unity_ads_placement);
    				is_play = true;
    				break;
    			}
    			else {
    				Log.d(class_name, "UnityAd NG");
    			}
    		}
    		else if (adno == 2) {	// Adcolony
    			Log.d(class_name, "AdColony NG");
    		}
    		else if (adno == 3) {	// Vungle
    			if (m_vungle.isAdPlayable()) {
    				Log.d(class_name, "Vungle start");
    				m_vungle.playAd();
    				is_play = true;
    				break;
    			}
    			else {
    				Log.d(class_name, "Vungle NG");
    			}
    		}
            else if (adno == 4) {   
            	Log.d(class_name, "Maio NG");
            }

    		else if (adno == 5) {	// Tapjoy
				if (m_tapjoy != null && m_tapjoy.isContentAvailable() && m_tapjoy.isContentReady()) {
					Log.d(class_name, "TapJoy start");
					m_tapjoy.showContent();
                    is_play = true;
                    break;
				}
				else {
					Log.d(class_name, "TapJoy NG");
				}
            }
    		else if (adno == 7) {	// AdMob
    			Log.d(class_name, "AdMob NG");
    		}
    	}
    	
    	if (is_play == false) {
    		if (mListener != null) {
    			mListener.onStartFailed();
    		}
    	}
	}
	
    /**
     * act is passed to every SDK init, show and lifecycle call, so it must be the activity that
     * hosts the ads.
     */
    public JoeVideoReward(Activity act, JoeVideoRewardListener listener) 
	{
        super();
        m_activity = act;
        mListener = listener;
        m_self = this;
        class_name = "JoeVideoReward";
	}

	/**
	 * Call from the host activity's onStart, and onStop from its onStop, so Tapjoy tracks the
	 * activity's lifecycle.
	 */
	public void onStart() {
		Tapjoy.onActivityStart(m_activity);
	}
	
	public void onStop() {
		Tapjoy.onActivityStop(m_activity);
	}

    /**
     * Forward from the host activity's onResume so Vungle, and the AdMob ad when one exists, are
     * told the activity has resumed.
     */
    public void resume () {
    	if (m_unity_id != null && mAd != null) {
    		mAd.resume (m_activity);
    	}
        // vungle
        if (m_vungle != null) {
            m_vungle.onResume();
        }
    }

    public void pause () {
    	if (mAd != null) {
    		mAd.pause(m_activity);
    	}
    	// vungle
    	if (m_vungle != null) {
    	    m_vungle.onPause();
    	}
    }

    public void destroy () {
    	if (mAd != null) {
    		mAd.destroy(m_activity);
    	}
    }
    
    /**
     * Unity placement name shared by the readiness check and the show call.
     */
    private final String unity_ads_placement = "rewardedVideo";
	@Override
	public void onUnityAdsReady(String zoneId) {
		Log.d(class_name, "onUnityAdsReady" + zoneId);
	}

	@Override
	public void onUnityAdsStart(String zoneId) {
		Log.d(class_name, "onUnityAdsStart" + zoneId);
	}

	@Override
	public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
		Log.d(class_name, "onUnityAdsFinish: " + zoneId + " - " + result);

		if (mListener != null) {
			// Only COMPLETED counts as rewarded; any other finish state reports
			// onCompleted(false).
			if (result == UnityAds.FinishState.COMPLETED) {
				m_isVideoRewardComplete = true;
				mListener.onCompleted(true);
			}
			else {
				mListener.onCompleted(false);
			}
			mListener.onFinished();
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		Log.d(class_name, "onUnityAdsError: " + error + " - " + message);
		
		// An error sends only onFinished, with no onCompleted call before it.
		if (mListener != null) {
			mListener.onFinished();
		}
	}

	// Tapjoy
	@Override
	public void onContentDismiss(TJPlacement placement) {
		Log.i(class_name, "Tapjoy:onContentDismiss");

		// Dismissal is Tapjoy's finish signal; requesting content again right after it loads the
		// next video so isVideoLoaded can report Tapjoy ready.
		if(mListener != null) mListener.onFinished();
		
		if (m_tapjoy != null) {
			Log.d(class_name, "Tapjoy requestContent");
			m_tapjoy.requestContent();
		}
	}
	@Override
	public void onContentReady(TJPlacement placement) {
		Log.i(class_name, "Tapjoy:onContentReady");

	}
	@Override
	public void onContentShow(TJPlacement placement) {
		Log.i(class_name, "Tapjoy:onContentShow");

	}
	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
		Log.i(class_name, "Tapjoy:onPurchaseRequest");

	}
	@Override
	public void onRequestFailure(TJPlacement placement, TJError error) {
		Log.i(class_name, "Tapjoy:onRequestFailure");

	}
	@Override
	public void onRequestSuccess(TJPlacement placement) {
		Log.i(class_name, "Tapjoy:onRequestSuccess");

	}
	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
		Log.i(class_name, "Tapjoy:onRewardRequest");

	}
	@Override
	public void onVideoComplete(TJPlacement placement) {
		Log.i(class_name, "onVideoComplete");
		// Sets the reward flag even when no listener is set; onFinished follows separately from
		// onContentDismiss.
		m_isVideoRewardComplete = true;
		if(mListener != null) mListener.onCompleted(true);

	}
	@Override
	public void onVideoError(TJPlacement placement, String message) {
		Log.i(class_name, "onVideoError");		
		// A failed video reports not completed and finished together here.
		if(mListener != null){
			mListener.onCompleted(false);
			mListener.onFinished();
		}
	}
	@Override
	public void onVideoStart(TJPlacement placement) {
		Log.i(class_name, "onVideoStart");
	}

	// vungle
	@Override
    public void onAdStart() {
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
    	if (mListener != null) {
			// wasSuccessfulView alone decides the reward; the call-to-action flag is not used.
			if (wasSuccessfulView) {
				m_isVideoRewardComplete = true;
				mListener.onCompleted(true);
			}
			else {
				mListener.onCompleted(false);
			}
			mListener.onFinished();
		}
    }

    @Override
    public void onAdUnavailable(String reason) {
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
    }
}
