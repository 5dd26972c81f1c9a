/*
 * Fetches a list of apps from the server and shows it in a list view, with each row opening that
 * app's link when tapped. connectServer starts the request with a progress dialog, and parserData
 * turns the JSON reply into AppObj entries in arrApps. It then rebuilds the adapter. Each icon is
 * decoded from a locally cached file when one exists; otherwise it is downloaded. Each finished
 * download sets the icon on the matching entry, redraws that row and saves the bitmap to the same
 * file name that parserData looks for. An ad banner loads at the top, and the back button closes
 * the screen with a slide animation.
 */
package com.mobile.englishbasic.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobile.englishbasic.R;
import com.mobile.englishbasic.models.AppObj;
import com.mobile.englishbasic.models.MoreAppAdapter;
import com.mobile.englishbasic.server.ParserJsonData;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskBitmap;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskBitmapDelegate;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskEntry;
import com.mobile.englishbasic.server.asyntasks.AsyncTaskEntryDelegate;
import com.mobile.englishbasic.utils.AppConstants;
import com.mobile.englishbasic.utils.ProcessBitmap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends BaseActivity {

	ListView listview = null;
	List<AppObj> arrApps = null;
	MoreAppAdapter adapter = null;
	Dialog dialogProgress = null;
	AsyncTaskEntry asynEntryTask = null;
	AsyncTaskBitmap asynBitmapTask = null;
	/**
	 * Shared by every icon download. The name passed to onSuccess is the cache file name that
	 * connectGetImage was given.
	 */
	AsyncTaskBitmapDelegate downloadBitmapDelegate = new AsyncTaskBitmapDelegate() 
		{
			@Override
			public void onSuccess(int ID,int indexBitmap,Bitmap bm, String name) 
			{
				try 
				{
					// pos counts positions in arrApps. They match adapter positions because
					// reloadListview copies arrApps in the same order.
					int pos = 0;
					for (AppObj obj : arrApps) 
					{
						if(obj.appID==ID)
						{
							// The adapter's list is a shallow copy holding these same AppObj
							// objects, so setting the icon here is what the adapter shows.
							obj.appIcon = bm;
							updateOnlyCell(pos);
							break;
						}
						pos++;
					}
					
					ProcessBitmap processBitmap = new ProcessBitmap();
					// Runs even when no entry matches the ID, so the icon is still cached for the
					// next visit.
					processBitmap.saveImage(MoreAppActivity.this, name, bm);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onStart(int idRequest,int indexBitmap) 
			{
				
			}

			@Override
			public void onFailure(int idRequest,int indexBitmap, String contentErr) 
			{
				
			}
		};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapp);
		
		listview = (ListView)findViewById(R.id.more_listView);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AppObj obj = adapter.getItem(position);
				openApp(obj.appLink);
			}
		});
		
		//adview
		AdView mAdView = (AdView) findViewById(R.id.more_adView);
        AdRequest adRequest = new AdRequest.Builder().build();     
        mAdView.loadAd(adRequest);  
        mAdView.setAdListener(new AdListener()
        {
        	@Override
        	public void onAdLoaded() 
        	{
        		super.onAdLoaded();
        	}
        });
        
		ImageButton btnBack = (ImageButton)findViewById(R.id.more_btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				finish();
				MoreAppActivity.this.overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
			}
		});
		
		// Request id 0 is the only id parserData handles.
		connectServer(0);
	}
	
	private void connectServer(int idReq)
	{
		dialogProgress = msgUtil.initCustomDialogProgress(this, new DialogInterface.OnCancelListener() 
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				if (asynEntryTask!=null)
				{
					asynEntryTask.cancel(true);
				}
				
			}
		});
		// With cancelling turned off, a back press does not dismiss the dialog. It closes only
		// when onSuccess or onFailure dismisses it.
		dialogProgress.setCancelable(false);
			
		AsyncTaskEntryDelegate entryDelegate = new AsyncTaskEntryDelegate() 
		{
			@Override
			public void onSuccess(int idRequest, String result) 
			{
				Log.d("RESULT", result);
				// Parsing runs before the dismiss, so the list is filled before the dialog closes.
				parserData(idRequest, result);
				dialogProgress.dismiss();
			}

			@Override
			public void onStart(int idRequest) 
			{
				dialogProgress.show();
			}

			@Override
			public void onFailure(int idRequest, String contentErr) 
			{
				dialogProgress.dismiss();
				msgUtil.showToast(MoreAppActivity.this, contentErr);
			}
		};
		asynEntryTask = new AsyncTaskEntry(entryDelegate);
		String url = urlUtil.loadapp(AppConstants.KEY);
		asynEntryTask.executeGet(idReq, url, "");
	}

	private void parserData(int idREQ, String result) 
	{
		try
		{
			ParserJsonData parserJson = new ParserJsonData();
			// Only request id 0 is handled; any other id parses nothing.
			switch (idREQ)
			{
				case 0:
				{
					List<AppObj> arr = parserJson.parserApp(this, result);
					
					// A null or empty result leaves arrApps and the list as they were.
					if(arr!=null && arr.size()>0)
					{
						arrApps = new ArrayList<AppObj>();
						
						ProcessBitmap processBitmap = new ProcessBitmap();
						for (int i = 0; i < arr.size(); i++) 
						{
							AppObj obj = arr.get(i);
							arrApps.add(obj);
							
							// The appID is used twice in the name, so appID 12 gives
							// "appthumb12_12.png".
							String fileName = "appthumb"+obj.appID+"_"+obj.appID+".png";
							File filePath = processBitmap.checkImageOnLocal(this, fileName);
							if(filePath!=null)
							{
								// A cached icon is decoded right here on this call, so it is ready
								// before the list is built.
								obj.appIcon = BitmapFactory.decodeFile(filePath.getPath());
							}
							else
							{
								connectGetImage(obj.appID,fileName,0,obj.appLinkIcon);
							}
						}
						// Icons still downloading are missing at this point and arrive later
						// through downloadBitmapDelegate.
						reloadListview();
					}
				}
				break;
			}
		}
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}	
	}
	
	public void reloadListview()
	{
		// A new adapter is built on every reload, over a copy of arrApps rather than the field
		// itself.
		adapter = new MoreAppAdapter(this, R.layout.item_app, new ArrayList<AppObj>(arrApps));
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	private void connectGetImage(int ID, String name, int indexBitmap, String url)
	{
		// The field holds only the latest task; earlier downloads keep running and report through
		// the shared delegate.
		asynBitmapTask = new AsyncTaskBitmap(downloadBitmapDelegate);
		asynBitmapTask.excuteBitmap(ID, indexBitmap, url, "", name);
	}
	
	private void updateOnlyCell(int index)
	{
		int firstListItemPosition = listview.getFirstVisiblePosition();
		
		// Converts a list position to a child index among the visible rows; for example, position
		// 7 with the first visible row at 5 gives child 2.
		View view = listview.getChildAt(index - firstListItemPosition);
		// Rebinds the row's existing view in place; the view this returns is not used.
		listview.getAdapter().getView(index, view, listview);
	}
	
}
