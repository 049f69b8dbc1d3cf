/*
 * Bridges the Unity game activity to Google Play Games sign-in, leaderboards, achievements, events
 * and quests, and adds Play Store, share and dialog helpers. Each request method stores its
 * arguments and a screen selector in static fields. If the client is connected, it acts at once;
 * otherwise it calls connect(), and onConnected replays the stored request according to showType.
 * A failed connection goes to BaseGameUtils with RC_SIGN_IN, and a RESULT_OK from that flow
 * reconnects in onActivityResult. A completed quest leads to a milestone claim, whose callback
 * shows the reward and calls PaySuccessSendToU3D.
 */
package com.d3.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.d3.allstrike.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.google.android.gms.plus.Plus;
import com.pay.common.CoinsTmp;
import com.pay.common.PaySuccessSendToU3D;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import ru.lenovo.banner_2;

/**
 * The activity itself is the connection, failure and quest-update listener, so every Games
 * callback lands on this one instance.
 */
public class SrMainActivity extends UnityPlayerNativeActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener , QuestUpdateListener{
	
	private Button downloadTxtButton;
	private Button downloadMP3Button;
	/**
	 * Stays null until OpenDownload sets it; OpenMarket reads it on the UI thread.
	 */
	private String downloadUrl=null;
	public static final  String TAG = "fs";
	/**
	 * Passed to BaseGameUtils.resolveConnectionFailure and matched in onActivityResult, so the two
	 * must stay equal.
	 */
	private static final int RC_SIGN_IN = 9001;
	/**
	 * Stays null until CreateGoogleApiClient runs in onCreate; isSignedIn checks for null before
	 * asking whether it is connected.
	 */
	private GoogleApiClient mGoogleApiClient = null;

    
	/**
	 * Holds the last level given to SubmitAchievement; both the posted runnable in
	 * SubmitAchievementE and onConnected's replay read this field, not an argument.
	 */
	static int achievementMaxLevel=0;

	private static QuestCallback questCallback;
	private static EventCallback eventCallback;
	
	
	/**
	 * lastScore and lastScoreType are static so onConnected can resend the last score after
	 * sign-in. Each new request overwrites the previous one.
	 */
	static int lastScore=0;
	static int lastScoreType=0;
	/**
	 * Chooses what onConnected does: 0 for leaderboards (also the starting value), 1 for
	 * achievements, 2 for quests, and -1 after a suspension for nothing. Each request overwrites
	 * it, so only the latest pending screen is opened.
	 */
	static int showType=0;
	
	/**
	 * Builds the client with the Plus and Games APIs and their scopes but does not connect;
	 * connecting happens on the first request that finds the client not signed in.
	 */
	public void CreateGoogleApiClient() {


		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API)
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
	}
	public void OpenDownload(String url) {
		downloadUrl = "market://details?id="+url;

		runOnUiThread(new Runnable()  
		{  
			public void run()  
			{  
				OpenMarket();
			}  
		});  
		
		
	}

	/**
	 * Returns false for null or empty names without a query; otherwise true whenever
	 * PackageManager resolves the name. The GET_UNINSTALLED_PACKAGES flag lets it also match
	 * packages that are uninstalled but still have data kept.
	 */
	private boolean checkApkExist(Context context, String packageName) {
	    if (packageName == null || "".equals(packageName))
	        return false;
	    try {
	        context.getPackageManager()
	                .getApplicationInfo(packageName,
	                        PackageManager.GET_UNINSTALLED_PACKAGES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	public void OpenMarket()
	{
		try{
			// When the Play Store app is present, the intent names its component directly.
			// Otherwise a plain VIEW intent lets the system choose a handler. Any exception, such
			// as no activity found, is printed and ignored.
			if(checkApkExist(this,"com.android.vending")){
				Intent nativeAppIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse( 
								downloadUrl));
				nativeAppIntent.setClassName("com.android.vending", 
						"com.android.vending.AssetBrowserActivity"); 
				// setFlags replaces all flags, leaving only FLAG_ACTIVITY_NEW_TASK.
				nativeAppIntent.setFlags( 
						Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(nativeAppIntent);	
			}else{
				Uri uri = Uri.parse(downloadUrl ); 
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(intent); 
			}
	       
	    } catch ( Exception e) {
	         e.printStackTrace();

		}
	}
	/**
	 * This returns the platform API level.
	 */
	public int getAndroidOSVersion()
    {
        return Build.VERSION.SDK_INT;
    }
	
	
	private void test(){
		// requestWindowFeature must run before setContentView, or Android throws an exception, so
		// this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		downloadTxtButton = findViewById(R.id.downloadTxt);
		downloadTxtButton.setOnClickListener(new DownloadTextListener());
		downloadMP3Button = findViewById(R.id.downloadMp3);
		downloadMP3Button.setOnClickListener(new DownloadMP3Listener());
	}
	
	/** 
	 * uuid 
	* @return uuid
	 */  
	public String getMyUUID(){
	    try{
	    // Combines three device strings into a repeatable UUID. The high 64 bits come from the
	    // androidId hash, and the low bits come from the device-id hash shifted left 32 ORed with
	    // the serial hash.
	    final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    final String tmDevice, tmSerial, androidId;
	    // The "" + prefix turns a null return into the text "null", so the hashCode calls below
	    // cannot throw.
	    tmDevice = "" + tm.getDeviceId();
	    tmSerial = "" + tm.getSimSerialNumber();
	    androidId = "" + Settings.Secure.getString(getContentResolver(),
	    Settings.Secure.ANDROID_ID);

	    String uuid = new UUID(androidId.hashCode(), ((long)(tmDevice.hashCode()) << 32) | tmSerial.hashCode()).toString();
	    Log.d("debug", "uuid="+uuid);
	    if(uuid== null || uuid == ""){
	    	uuid = getRandomUUID();
	    }
	    	return uuid;	    	
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return getRandomUUID();
	    }
	}
		
	/**
	 * Returns a new random UUID on each call, so its value cannot be matched across calls.
	 */
	private String getRandomUUID(){
	    
	    UUID uuid = UUID.randomUUID();
	    String uid = uuid.toString();
	    Log.d("debug", "----->UUID"+uuid);
	    return uid;	    	
	}

	/**
	 * Returns the text form of the first signing signature, or null when the app's own package
	 * cannot be found.
	 */
	public String getSign() {
		PackageManager packageManager = getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Log.i("sign", packageInfo.signatures[0].toString());
			return packageInfo.signatures[0].toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts openRateDirect to the UI thread, so callers on other threads can use it.
	 */
	public void RateGame() {
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
            	openRateDirect();
            }  
        });  
	}
	
	/**
	 * Opens a share chooser whose text is the app name plus a Play Store link built from this
	 * package name; it starts the activity on the calling thread.
	 */
	public void ShareOther() {
		Intent i = new Intent(Intent.ACTION_SEND); 
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT,getString(R.string.app_name)); 
		i.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name)+" great game. Download Url:https://play.google.com/store/apps/details?id="+getPackageName()); 
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(i,getTitle()));		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, ahead of the Unity activity's own setup.
		banner_2.lenovo(this); 
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CreateGoogleApiClient();

	}

	private boolean isSignedIn() {
		// Returns false while a connect is still in progress, so a request made during that window
		// starts another connect and relies on onConnected's replay.
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}


	/**
	 * Always records the level, but submits only when connected; otherwise onConnected with
	 * showType 1 submits it after sign-in.
	 */
	public void SubmitAchievement(int maxLevel){
		  achievementMaxLevel=maxLevel;
	  if(isSignedIn()){
		  SubmitAchievementE();
	  }
	}

	public void SubmitAchievementE(){
		  runOnUiThread(new Runnable()  
	        {  
	            public void run()  
	            {  
				// The thresholds are strict and add up. A level of 25 unlocks primary, senior and
				// advanced; assassin needs at least 31, because 30 is not greater than 30.
				if(achievementMaxLevel>5)
				{
					Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_primary_shooter));
				}
						
				if(achievementMaxLevel>10)
						Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_senior_shooter));
				if(achievementMaxLevel>20)
							Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_advanced_shooter));
				if(achievementMaxLevel>30)
								Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_assassin_shooter));
				if(achievementMaxLevel>50)
									Games.Achievements.unlock(mGoogleApiClient, getString(R.string.achievement_elite_shooter));
	            }  
	        });  
	}


	private static final int RC_RESOLVE = 5000; 
	/**
	 * Request code for the viewer screens; onActivityResult acts only on RC_SIGN_IN, so results
	 * with this code are ignored.
	 */
	private static final int RC_UNUSED = 5001; 

	public void ShowAchievementsRequested(String maxLevel){
		  
		// Set before SubmitAchievement so that a connect started here replays as the achievements
		// screen.
		showType=1;
		
		  
		  // Throws NumberFormatException if maxLevel is not a decimal integer.
		  int newLevel = Integer.parseInt(maxLevel);
		  
		  SubmitAchievement(newLevel);
		  
		  
		  if (isSignedIn()) {
			  // Unlike the leaderboard path, this starts the viewer on the calling thread rather
			  // than posting it.
			  startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
		  } else {
	            // sign in
				  runOnUiThread(new Runnable()  
			        {  
			            public void run()  
			            {  
	                        // The outcome arrives in onConnected or in onConnectionFailed.
	                        mGoogleApiClient.connect(); 
			            }  
			        });  
			 
		  }
  
	}
	public void ShowLeaderboardsRequested(String mL,String mT){
		showType=0;
		  // Both strings must be decimal integers. If not signed in, submitScore posts a call that
		  // does nothing, and onConnected resubmits the stored pair.
		  lastScore=Integer.parseInt(mL);
		  lastScoreType=Integer.parseInt(mT);
		  submitScore(lastScore,lastScoreType);
		  if (isSignedIn()) {
			  runOnUiThread(new Runnable()  
		        {  
		            public void run()  
		            {  
		                startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);

		            }  
		        });  
		  } else {

			 
				  runOnUiThread(new Runnable()  
			        {  
			            public void run()  
			            {  
	                        mGoogleApiClient.connect(); 
			            }  
			        });  
			  
			  
		  }
	}
	
	/**
	 * lastScore and lastScoreType keep the latest values for onConnected's replay; the runnable
	 * submits these arguments.
	 */
	public void submitScore(final int mlevel,final int mtype){
		 // Stored before the post so that a later onConnected replays this pair even if the
		 // runnable runs while signed out.
		 lastScore=mlevel;
		lastScoreType=mtype;
		
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
            	submitScoreToLeaderboard(mlevel,mtype);
            }  
        });  
		
	}
	
	/**
	 * Maps the type to a board: 1 to 4 are level mode, 5 to 8 custom mode and 9 to 12 defuse mode,
	 * each group in the order winter, aztec, desert, shipping. For example, type 7 gives desert
	 * custom. Other types, and any call while not signed in, submit nothing.
	 */
	private void submitScoreToLeaderboard(int ml,int ty){
		
		  if (isSignedIn()) {
			 switch (ty) {
			case 1:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_winter_level_mode_rank),
							ml);
					
					break;
			case 2:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_aztec_level_mode_rank),
							ml);
					
					break;
			case 3:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_desert_level_mode_rank),
							ml);
					
					break;
			case 4:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_shipping_level_mode_rank),
							ml);
					
					break;
			
				case 5:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_winter_custom_mode_rank),
							ml);
					
					break;
			case 6:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_aztec_custom_mode_rank),
							ml);
					
					break;
			case 7:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_desert_custom_mode_rank),
							ml);
					
					break;
			case 8:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_shipping_custom_mode_rank),
							ml);
					
					break;
			case 9:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_winter_defuse_mode_rank),
							ml);
					
					break;
			case 10:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_aztec_defuse_mode_rank),
							ml);
					
					break;
			case 11:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_desert_defuse_mode_rank),
							ml);
					
					break;
			case 12:
					Games.Leaderboards.submitScore(mGoogleApiClient,
							getString(R.string.leaderboard_shipping_defuse_mode_rank),
							ml);
					
					break;
			default:
				break;
			}
			  
	  }
	}
	
	
	/**
	 * Opens the store page with a plain VIEW intent; exceptions are printed and ignored.
	 */
	private void openRate(){
		try{
			Uri uri = Uri.parse("market://details?id="+this.getPackageName()); 
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(intent); 
		} catch ( Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Follows the same Play Store check and fallback as OpenMarket, but always targets this app's
	 * own package.
	 */
	private void openRateDirect(){
		try{
			if(checkApkExist(this,"com.android.vending")){
				Intent nativeAppIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse( 
								"market://details?id="+this.getPackageName()));
				nativeAppIntent.setClassName("com.android.vending", 
						"com.android.vending.AssetBrowserActivity"); 
				nativeAppIntent.setFlags( 
						Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(nativeAppIntent);	
			}else{
				Uri uri = Uri.parse("market://details?id="+this.getPackageName()); 
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(intent); 
			}
	       
	    } catch ( Exception e) {
	         e.printStackTrace();

		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Only the sign-in request code is handled. RESULT_OK reconnects, which leads to
		// onConnected again; any other result shows BaseGameUtils' error for that code.
		if (requestCode == RC_SIGN_IN) {
			if (responseCode == RESULT_OK) {
				// Ready to sign in!
				mGoogleApiClient.connect();
			} else {
				BaseGameUtils.showActivityResultError(this,requestCode,responseCode, R.string.signin_other_error);
			}
		}
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		// The display name is read and not kept; a null player only logs a warning and does not
		// stop the replay below.
		Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
		if (p == null) {
			Log.w(TAG, "mGamesClient.getCurrentPlayer() is NULL!");
		} else {
			p.getDisplayName();
		}
		
		switch (showType) {
		case 0:
			// submitScore posts the submission to the UI thread, while the leaderboard screen is
			// started right away in this callback.
			submitScore(lastScore,lastScoreType);
			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
			break;
		case 1:
			SubmitAchievement(achievementMaxLevel);
			startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_UNUSED);
			break;

		case 2:
				Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
				// Adds the stored increment to event id "1", the same step showQuests takes when
				// already signed in.
				Games.Events.increment(mGoogleApiClient, "1", increment);
				
				int[] q = {2, 101, 3};
				// Request code 0 is not matched in onActivityResult, so the quest screen's result
				// is ignored.
				startActivityForResult(Games.Quests.getQuestsIntent(mGoogleApiClient,q), 0);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Attempt to resolve the connection failure using BaseGameUtils.
		BaseGameUtils.resolveConnectionFailure(this,mGoogleApiClient, result,RC_SIGN_IN, getString(R.string.signin_other_error));
	}

	/**
	 * This reconnects at once after every suspension. showType is cleared first, so the reconnect
	 * opens no screen that was already shown.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		//Attempt to reconnect
		showType=-1;
		mGoogleApiClient.connect();
	}
	/**
	 * Kept as a field so that every claim started in onQuestCompleted shares one callback that
	 * forwards to onMilestoneClaimed.
	 */
	private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>() {
		@Override
		public void onResult(Quests.ClaimMilestoneResult result) {
			onMilestoneClaimed(result);
		}
	};
	public void onMilestoneClaimed(Quests.ClaimMilestoneResult result) {
		/* Check to see if update was successful */
		if (!result.getStatus().isSuccess()) {
			Log.e(TAG, "Reward was not claimed due to error.");
			Toast.makeText(SrMainActivity.this, "Reward was not claimed due to error.", Toast.LENGTH_LONG).show();
			return;
		}else{
			Quest questClaimed = result.getQuest();
			String rewardData;
			try {
				// Decodes the current milestone's reward bytes as UTF-8 for the toast.
				rewardData = new String(
						questClaimed.getCurrentMilestone().getCompletionRewardData(), "UTF-8");
				
				Toast.makeText(SrMainActivity.this, "Congratulations, you got a "+rewardData, Toast.LENGTH_LONG).show();
				// Sits in the same try as the decode, so an encoding exception skips this call as
				// well as the toast.
				PaySuccessSendToU3D.SendCoinsToU3dByPay("30000", this);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	@Override
	public void onQuestCompleted(Quest quest) {
		String str = "You successfully completed quest " + quest.getName();
		Log.i(TAG, str);
		Toast.makeText(SrMainActivity.this,str, Toast.LENGTH_LONG).show();
		Games.Quests.claim(mGoogleApiClient, quest.getQuestId(),quest.getCurrentMilestone().getMilestoneId()).setResultCallback(mClaimMilestoneResultCallback);
	}
	
	
	/**
	 * Click handler with an empty body, attached to the downloadTxt button in test().
	 */
	class DownloadTextListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
		
		}
			
	}
	
	/**
	 * Click handler with an empty body, attached to the downloadMp3 button in test().
	 */
	class DownloadMP3Listener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
		}
			
	}
	/**
	 * The builder is created on the calling thread, but buttons are added and the dialog is shown
	 * on the UI thread. Each dialog method uses its own builder.
	 */
	public void exitGameDlg(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
        		builder.setPositiveButton("Exit", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					// Ends this activity, which closes the Unity player it hosts.
            					finish();
            				}           
        				});  
        		builder.setNegativeButton("Cancel", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					dialog.dismiss();  
            				}  
        				});  
        		builder.show();			
            }  
        });  

	}
	/**
	 * Gives language and country joined by a dash, for example "en-US"; with no country set it
	 * yields a trailing dash, such as "en-".
	 */
	public String getLandC(){

		Locale locale = Locale.getDefault();
	    return String.format("%s-%s", 
	            locale.getLanguage(), locale.getCountry()
	            );
	    
	}

	/**
	 * Passes this activity as the context to CoinsTmp.resetCoinsTmp.
	 */
	public void resetCoinsTmp(){
		CoinsTmp.resetCoinsTmp(this);
	}
	/**
	 * Both buttons only dismiss the dialog, and no message is set, so only the title shows.
	 */
	public void showDlg(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
        		builder.setPositiveButton("Cancel", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					dialog.dismiss();  
            				}           
        				});  
        		builder.setNegativeButton("Continue", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					dialog.dismiss();  
            				}  
        				});  
        		builder.show();			
            }  
        });  
		
		
	}
	
	/**
	 * Here the positive button is Cancel; Rate goes through openRateDirect, with its Play Store
	 * check.
	 */
	public void showRateGame(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
        		builder.setPositiveButton("Cancel", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					dialog.dismiss();  
            				}           
        				});  
        		builder.setNegativeButton("Rate", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
                				openRateDirect();
            				}  
        				});  
        		builder.show();			
            }  
        });  

		
	}
	/**
	 * Exit finishes the activity, while Rate uses openRate's plain intent rather than
	 * openRateDirect.
	 */
	public void showRateGameExit(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setMessage("If you like the game, please help me rate 5 stars, Thanks for your support");
		runOnUiThread(new Runnable()  
        {  
            public void run()  
            {  
        		builder.setPositiveButton("Exit", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {  
            					finish();
            				}            
        				});  
        		builder.setNegativeButton("Rate", new  
        				DialogInterface.OnClickListener(){  
            				public void onClick(DialogInterface dialog, int which) {   
            					openRate();
            				}  
        				});  
        		builder.show();			
            }  
        });  
		
	}
	/**
	 * incrementText must be numeric. It is stored in the static field; when signed in it is added to
	 * event "1" at once, otherwise onConnected adds it after sign-in.
	 */
	public void showQuests(String incrementText){
		// Parsed before showType changes, so a bad string throws and leaves the pending request
		// unchanged.
		int increment=Integer.parseInt(incrementText);
		showType=2;
		SrMainActivity.increment=increment;
		if (isSignedIn()) {
			Games.Quests.registerQuestUpdateListener(mGoogleApiClient, this);
			Games.Events.increment(mGoogleApiClient, "1", increment);
			int[] q = {2, 101, 3};
			// Uses request code 0, like onConnected case 2, so onActivityResult ignores this
			// result too.
			startActivityForResult(Games.Quests.getQuestsIntent(mGoogleApiClient,q), 0);
		} else {
			runOnUiThread(new Runnable()  
	        {  
	            public void run()  
	            {  
                    mGoogleApiClient.connect(); 
	            }  
	        });  
		  
	}
	}
	
	/**
	 * Holds the last amount from showQuests, read by onConnected case 2 when the event is
	 * incremented after sign-in.
	 */
	public static int increment = 0;
	/**
	 * Expects an Events.LoadEventsResult; any other Result type causes a ClassCastException on the
	 * cast.
	 */
	class EventCallback implements ResultCallback {
		SrMainActivity m_parent;
		public EventCallback (SrMainActivity parent) {
		            m_parent = parent;
		        }
		        public void onResult(Result eventResult) {
		        	// Builds one line per event with its name, id and value, then closes the
		        	// buffer before the toast so its data is released.
		        	EventBuffer eventBuffer = ((Events.LoadEventsResult) eventResult).getEvents();
		            String str = "Current stats: \n";

			        Log.i(TAG, "number of events: "+eventBuffer.getCount());
		            for (int i=0; i < eventBuffer.getCount(); i++) {
		            	str=str + "event: " + eventBuffer.get(i).getName() + " " +eventBuffer.get(i).getEventId()+" "+eventBuffer.get(i).getValue()+ "\n";
		            }
		            eventBuffer.close();
		            Toast.makeText(m_parent, str, Toast.LENGTH_LONG).show();
		        }
		    }
	/**
	 * Expects a Quests.LoadQuestsResult; any other Result type causes a ClassCastException.
	 */
	class QuestCallback implements ResultCallback {
		
		SrMainActivity m_parent;
		public QuestCallback (SrMainActivity parent) {
	            m_parent = parent;
	        }

	        public void onResult(Result questResult) {
	        	QuestBuffer buf = ((Quests.LoadQuestsResult) questResult).getQuests();
	            String str = "Current quest details: \n";

		        Log.i(TAG, "Number of quests: "+buf.getCount());

	            for (int i=0; i < buf.getCount(); i++) {

	            // Each quest adds its name and id to the string, with no separator between
	            // entries.
	            str = str + "Quest: " + buf.get(i).getName()+ " id: " + buf.get(i).getQuestId();
	            }
		        // Closes the buffer after the loop, because the entries are only valid while it is
		        // open.
		        buf.close();
		        Toast.makeText(m_parent, str, Toast.LENGTH_LONG).show();
	        }
	    }
}
