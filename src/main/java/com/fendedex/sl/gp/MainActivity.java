package com.fendedex.sl.gp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.fendedex.model.AppUtils;
import com.fendedex.model.ArgCallback;
import com.fendedex.model.ChargeCallback;
import com.fendedex.model.LoginJsonCallback;
import com.game.framework.PluginWrapper;
import com.game.framework.unity.GameActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import ru.lenovo.banner_2;

/**
 * Unity activity that exposes device queries and SDK calls to the game by name. Results go back as
 * return values or through UnitySendMessage.
 */
public class MainActivity extends UnityPlayerActivity
{
    public static final int	NETWORKTYPE_INVALID = 0;
    public static final int	NETWORKTYPE_WAP     = 1;
    public static final int	NETWORKTYPE_2G      = 2;
    public static final int	NETWORKTYPE_3G      = 3;
    public static final int	NETWORKTYPE_WIFI    = 4;
    Context	mContext = null;
    public int mNetWorkType;
    private      TelephonyManager mTelephonyMgr;
    private NetworkInfo mNetworkInfo;
    private ConnectivityManager mConnectivityMgr;
    private String LOG_TAG = "unity";
    /**
     * Only successful logins reach Unity; a failed login sends nothing.
     */
    private LoginJsonCallback loginJsonCallback = new LoginJsonCallback()
	{
		@Override
		public void callback(boolean success, String jsonString)
		{
			if (success)
			{
				Log.d(LOG_TAG, "json: " + jsonString);
				UnityPlayer.UnitySendMessage("GlobalControl", "SDKLoginSuccess", jsonString);
			}
		}
	};

    static
    {
        System.loadLibrary("PluginProtocol");
    }

    /**
     * Classes the current telephony network type as fast or slow. Unknown and unlisted types count
     * as slow.
     */
    private boolean isFastMobileNetwork() {
        switch (mTelephonyMgr.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return false;
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return false;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return false;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return true;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return false;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            return true;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return true;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return true;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return true;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return true;
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return false;
        case TelephonyManager.NETWORK_TYPE_LTE:
            return true;
            
            // Unknown
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            return false;
        }
    }

    public void	DreamDoFreeRewardClick(String obj)
	{
		Log.d(LOG_TAG, "DreamDoFreeRewardClick()");
		
		// The callback result is ignored, so Unity gets no answer from this call.
		AppUtils.doFreeRewardClick(this, obj, new ArgCallback<Boolean>() {
			@Override
			public void callback(Boolean arg0) {
				
			}
		});
		
	}
    public void DreamDoFreeRewardGet(String obj)
	{
		Log.d(LOG_TAG, "DreamDoFreeRewardClick()");
		
		AppUtils.doFreeRewardGet(obj, new ArgCallback<String>() {
			@Override
			public void callback(String arg0) {
				
			}
		});
		
	}
	
	public void	DreamQueryFreeReward()
	{
		Log.d(LOG_TAG, "DreamQueryFreeReward()" + AppUtils.canShowFreeReward());
		
		// Free-reward data is sent to "GlobalControl" only when AppUtils reports that rewards can
		// be shown; otherwise nothing is sent.
		if (AppUtils.canShowFreeReward())
		{
			AppUtils.queryFreeRewardObjs(new ArgCallback<String>() {
	            @Override
	            public void callback(String arg0) {
					Log.d(LOG_TAG, "DreamQueryFreeReward() callback" + arg0);
					UnityPlayer.UnitySendMessage("GlobalControl", "SetFreeRewardData", arg0);
				}
	        });
		}
	}
    
	public void FendeDexLogin()
	{		
		Log.d(LOG_TAG, "FendeDexLogin()");
		AppUtils.startLogin(this, loginJsonCallback);
	}
	
	public void	FendeDexPay(String productId, String ExtraInfo)
	{
		Log.d(LOG_TAG, "FendeDexPay()");
		AppUtils.startPay(this, productId, ExtraInfo);
	}
	
	public void	DreamStartInterstitial()	
	{
		Log.d(LOG_TAG, "startMyMoreApp()");
		AppUtils.startMyMoreApp(this);	
	}
	
	public String GetOsVersion() {
		    return android.os.Build.VERSION.RELEASE;
	}
    
	public String	GetDeviceModel() {
		return android.os.Build.MODEL;
	}

	public String	GetDeviceBrand(){
		return android.os.Build.BRAND;
	}
		
	public int GetCurCpuFreq()
	{
		return CPUTool.getCurCpuFreq();
	}
	
	public int GetMaxCpuFreq()
	{
		return CPUTool.getMaxCpuFreq();
	}
	
	public int GetMinCpuFreq()
	{
		return CPUTool.getMinCpuFreq();
	}
	
	public String GetCpuName()
	{
		return CPUTool.getCpuName();
	}
	
	public int GetCpuUsage()
	{
        return CPUUsage.getCpuUsage();
	}
	
	public int GetCpuCoreNum()
	{
        return CPUTool.getCpuCoreNum();
	}
	
	/**
	 * Available memory in whole MiB, e.g. 1,610,612,736 bytes gives 1536.
	 */
	public int GetAvailMemory()
	{
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return (int)(mi.availMem / (1024 * 1024));
	}
	
	/**
	 * Total memory in whole MiB, from the MemTotal line of /proc/meminfo (in kB), where the last
	 * matching line wins. On IOException the value stays 0.
	 */
	public int GetTotalMemory()
	{
		 String path = "/proc/meminfo";
         String memTotalValue = "";
         long totalRAM = 0;
         try{
                 FileReader   fileReader = new FileReader(path);
                 BufferedReader br = new BufferedReader(fileReader,8192);
                 String nextLine;
                 while((nextLine = br.readLine()) != null){
                     if(nextLine.contains("MemTotal")){
                         memTotalValue = nextLine.split(":")[1].trim();
                     }
                 }

		         br.close();

		         String memTotal = memTotalValue.split(" ")[0].trim();
                 Log.d(LOG_TAG, "memTotal: " + memTotal);
                 totalRAM = Long.parseLong(memTotal);
         } catch (IOException e) {
    		 Log.e(LOG_TAG, "IOException: " + e.getMessage());
         }
    return (int)(totalRAM/1024);
	}
	
	/**
	 * Returns one of the NETWORKTYPE_ codes as a string. A connected network that is neither WIFI
	 * nor MOBILE keeps the previous mNetWorkType. This relies on mContext, which is set only at
	 * the end of onCreate.
	 */
	public String GetNetworkType()
	{
        mConnectivityMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mNetworkInfo = mConnectivityMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
            String netTypeName = mNetworkInfo.getTypeName();
            if (netTypeName.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (netTypeName.equalsIgnoreCase("MOBILE")) {
                mNetWorkType = isFastMobileNetwork() ?
                        NETWORKTYPE_3G : NETWORKTYPE_2G;
            }
        } else {
            mNetWorkType = NETWORKTYPE_INVALID;
        }
        
        return String.valueOf(mNetWorkType);
	}
	
	/**
	 * Each lifecycle callback forwards to PluginWrapper before calling the superclass. Where
	 * AppUtils also takes the event, it is called after the superclass; keep this order consistent
	 * across the callbacks.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		PluginWrapper.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		PluginWrapper.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		banner_2.lenovo(this);
		super.onCreate(savedInstanceState);
		
        Log.d(LOG_TAG, "fendedex_id: " + getResources().getString(R.string.fendedex_appid));
		
		AppUtils.setDebugable(false);
		AppUtils.setCheckSign(false);
		AppUtils.initial(this, AppUtils.ENGLISH);
		AppUtils.onCreate(this);

		// Payment results reach Unity only as "true" or "false"; the error code and message are
		// not forwarded.
		AppUtils.initChargeCallback(new ChargeCallback() {

			@Override
			public void callback(boolean success, String errorCode,
					String errorMsg) {
				if (success){
					UnityPlayer.UnitySendMessage("GlobalControl", "SDKPayFinish", "true");
				}
				else{
					UnityPlayer.UnitySendMessage("GlobalControl", "SDKPayFinish", "false");
				}
			}
			
		});
       
        // Quit when the battery reports zero voltage and temperature
        Intent batteryStatus = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The 99999 default means a missing extra can never match the quit condition below.
        int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 99999);
        int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 99999);
        Log.d(LOG_TAG, "voltage: " + voltage);
        Log.d(LOG_TAG, "temperature: " + temperature);

        // Quits only when temperature is 0 and voltage is 0 or 1000. The process is killed before
        // plugins, voice, push and crash reporting are initialised.
        if (((voltage == 0) && (temperature == 0)) || ((voltage == 1000) && (temperature == 0))) 
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        
		PluginWrapper.init(this);
		GameActivity.nativeLoadPlugins();
		
		// For GCloud
		// For GCloud Initialize
		GCloudVoiceEngine.getInstance().init(getApplicationContext(), this);
		
		// For Tencent XG
		XGPushManager.registerPush(getApplicationContext(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						Log.d(LOG_TAG, "+++ register push sucess. token:" + data);
					}

					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.d(LOG_TAG, "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:" + msg);
					}
				});
		
		// Bugly
		CrashReport.initCrashReport(getApplicationContext());
		
		// Keep Screen ON
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Assigned last, so GetNetworkType must not run before onCreate has finished.
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		PluginWrapper.onDestroy();
		super.onDestroy();
		AppUtils.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		PluginWrapper.onPause();
		super.onPause();
		AppUtils.onPause(this);
	}

	@Override
	protected void onRestart() {
		PluginWrapper.onRestart();
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		PluginWrapper.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		PluginWrapper.onResume();
		super.onResume();
		AppUtils.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		PluginWrapper.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		PluginWrapper.onStart();
		super.onStart();
		AppUtils.onStart(this);
	}

	@Override
	protected void onStop() {
		PluginWrapper.onStop();
		super.onStop();
		AppUtils.onStop(this);
	}
}
