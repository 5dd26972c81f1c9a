package com.mobile.englishbasic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobile.englishbasic.models.AudioService;
import com.mobile.englishbasic.server.ServerConfigs;
import com.mobile.englishbasic.utils.AnimationManager;
import com.mobile.englishbasic.utils.AppConstants;
import com.mobile.englishbasic.utils.MessageUtil;
import com.startapp.android.publish.StartAppAd;

/**
 * Shared state of every screen: the app font, the helpers, the ads and the one AudioService,
 * whose loading dialog is the dialogProgress of the screen in front.
 */
public class BaseActivity extends Activity {
	public static Typeface font = null;
	public static AudioService auService = null;
	/**
	 * Lessons opened so far; the ads show on every fifth (lessons) or third (vocabulary) open.
	 */
	public static int numOpen = 0;
	protected Intent intent = null;
	protected Dialog dialogProgress = null;
	protected MessageUtil msgUtil = new MessageUtil();
	protected ServerConfigs urlUtil = new ServerConfigs();
	protected AnimationManager animationManager = new AnimationManager();
	protected InterstitialAd mInterstitialAd = null;
	protected StartAppAd startAppAd = null;

	private final AudioService.AudioServiceListener audioListener = new AudioService.AudioServiceListener() {
		@Override
		public void showloading() {
			dialogProgress.show();
		}

		@Override
		public void hideloading() {
			dialogProgress.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (font == null) {
			font = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSansCondensed.ttf");
		}
		// Bound to the application so the one service outlives the screen that bound it.
		if (auService == null) {
			getApplicationContext().bindService(new Intent(this, AudioService.class), new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					auService = ((AudioService.MusicBinder) service).getService();
					auService.listener = audioListener;
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					auService = null;
				}
			}, Context.BIND_AUTO_CREATE);
		}

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AppConstants.ADMOB_ID);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closeAds();
			}
		});
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		startAppAd = new StartAppAd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (auService != null) {
			auService.listener = audioListener;
		}
	}

	/**
	 * Called when the interstitial closes: loads the next one.
	 */
	protected void closeAds() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void openApp(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
