/*
 * Static bridge between the game activity and three carrier billing SDKs, also covering device
 * queries, sharing, analytics and exit handling. initChannelHandle must run first: it stores the
 * Zuma activity and TelephonyManager that most other methods read, picks SIM_TYPE from the
 * subscriber ID, creates the shared IAPHandler and IAPListener, initializes the three SDKs and
 * fills payList. pay then posts a message carrying a 1-based item index to IAPHandler. IAPHandler
 * looks up that carrier's code in the parallel arrays below and starts billing, with IAPListener
 * as the callback. Many methods are empty placeholders that do nothing or return an empty string.
 */
package com.alnebex.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.alnebex.zuma.wdj.Zuma;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CBGamePlatformApi {

	private static final String TAG = CBGamePlatformApi.class.getSimpleName();
	/**
	 * Set by initChannelHandle. Methods that dereference it fail if they are called before that,
	 * except getNetworkState, which checks for null.
	 */
	private static Zuma activity;
	public static IAPHandler iapHandler;
	public static IAPListener mListener;

	private static TelephonyManager telephonyManager;
    private static int exitTimes=0;
    
    public static final int SIM_TYPE_UNKNOW = 0; 
    public static final int SIM_TYPE_CMCC = 1; 
    public static final int SIM_TYPE_CUCC = 2; 
    public static final int SIM_TYPE_CTCC = 3; 
    /**
     * Defaults to the CMCC value. checkWhatsTheSIMType only overwrites it on a recognized prefix,
     * so a missing or unmatched IMSI keeps the previous value.
     */
    public static int SIM_TYPE = SIM_TYPE_CMCC; 

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

    //移动paycode
	public static String[] payCodes_YD = { "021", "022", "032", "024", "025",
			"033", "027", "011", "028", "029", "030", "031", "009" };
    //联通paycode
	public static String[] payCodes_LT = { "001", "025", "035", "027", "028",
			"006", "030", "011", "031", "032", "033", "034", "013" };
    //电信paycode
	public static String[] payCodes_DX = { "5053310", "5100557", "5053311",
			"5100559", "5100560", "5053315", "5100562", "5053320", "5100563",
			"5100564", "5100565", "5100566", "5053319" };
	/**
	 * Holds one map per telecom code, in payCodes_DX order, under the key "toolsAlias". setPayCode
	 * appends without clearing, so the telecom handler's get(pos - 1) relies on the first 13
	 * entries keeping that order.
	 */
	public static List<HashMap<String, String>> payList = new ArrayList<HashMap<String, String>>();
	/**
	 * payPrices and payGoodsNum run parallel to the three pay-code arrays, with 13 entries each.
	 * Index i describes the item whose codes sit at index i, and pay receives that item as i + 1.
	 * Example: pay(3) bills index 2, with price 2 and goods count 1.
	 */
	public static double[] payPrices = new double[] { 1, 10, 2, 10, 6, 10, 4,
			6, 6, 10, 4, 2, 1 };
	public static double[] payGoodsNum = new double[] { 20, 1, 1, 1, 60, 150,
			5, 1, 1, 1, 1, 1, 5 };

	/**
	 * Call this once before anything else. The order inside matters because initSDK builds the
	 * handler and listener from the activity stored here.
	 */
	public static void initChannelHandle(Zuma activity) {
		CBGamePlatformApi.activity = activity;
		telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);		
		checkWhatsTheSIMType(activity);
		initSDK(APPID, APPKEY);
	}

    /**
     * Checks the start of the IMSI against carrier prefixes. A null IMSI or an unmatched prefix
     * leaves SIM_TYPE unchanged. It gets its own TelephonyManager from the given activity rather
     * than using the static one.
     */
    public static void checkWhatsTheSIMType(Activity aty)  
	    {  
	        TelephonyManager tm = (TelephonyManager)aty.getSystemService(Context.TELEPHONY_SERVICE);  
	        //在这里直接用SubscriberId的前几位来判断  
	        String subId = tm.getSubscriberId();  
	        if(subId!=null) 
	        {  
	            if (subId.startsWith("46000") || subId.startsWith("46002") || subId.startsWith("46007"))   
	            {  
	                //中国移动
	                SIM_TYPE=SIM_TYPE_CMCC;  
	                
	            } 
	            else if(subId.startsWith("46001") || subId.startsWith("46006"))  
	            {  
	                //中国联通  
	            	SIM_TYPE=SIM_TYPE_CUCC;  
	           
	            }  
	            else if(subId.startsWith("46003") || subId.startsWith("46005"))  
	            {  
	                //中国电信  
	            	SIM_TYPE=SIM_TYPE_CTCC; 
	               
	            }  
	        }  
	    }
	/**
	 * The listener needs the handler, so the handler is created first. IAPHandler binds to the
	 * calling thread's looper, so billing messages are later handled on that thread.
	 */
	public static void initSDK(String serviceId,String channelId) {
		Log.d("oomic","开始初始化。。。。。。。。。。。");
		iapHandler = new IAPHandler(activity);
		mListener = new IAPListener(activity, iapHandler);
		//移动
		GameInterface.initializeApp(activity);
		//联通
		Utils.getInstances().initSDK(activity, 1);
		//电信
        EgamePay.init(activity);
		setPayCode();
	}
	
	/**
	 * Wraps each telecom code as the map that the telecom branch passes to EgamePay.pay.
	 * paySuccess later reads the same "toolsAlias" key back.
	 */
	public static void setPayCode() {
		for (int i = 0; i < payCodes_DX.length; i++) {
			HashMap<String, String> payParams = new HashMap<String, String>();
			payParams.put("toolsAlias", payCodes_DX[i]);
			payList.add(payParams);
		}
	}

	public static void login(boolean cache) {
		//do nothing
	}

	public static void logout() {
		//do nothing
		
	}

	public static void doPay(float price, String orderId, String orderInfo,
			String productId, String ext, String roleName, String roleId) {
		//do nothing
		
	}

	public static String getSessionId() {
		//do nothing
		return "";
	}

	public static void createFloatButton() {
		//do nothing
		
	}

	public static void showFloatButton(boolean isVisible) {
		//do nothing
		
	}

	public static void destroyFloatButton() {
		//do nothing
		
	}

	public static void notifyZone(String zoneName, String zoneId, String roleId) {
		//do nothing
		
	}

	public static void quit() {
		//do nothing
		
	}

	public static void destroy() {
		//do nothing
		
	}

	public static String getDefinedInfo(String key) {
		//do nothing
		return "";
	}

	public static void setDefinedInfo(String key, String value) {
		//do nothing
		
	}

	public static void enforceUpadte(String model, String packageName) {
		//do nothing
		
	}

	/**
	 * Hands the parsed url to whichever app the system picks for ACTION_VIEW.
	 */
	public static void openWeb(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	public static void getFileList(String path) {
		// do nothing
	}

	/**
	 * A null or empty path shares text only, and an existing regular file is attached as an image
	 * stream. Any other path attaches nothing and leaves the type unset. The chooser is titled
	 * with the activity's title.
	 */
	public static void shareToApp(final String text, final String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		if (path == null || path.equals("")) {
			share.setType("text/plain");

		} else {
			File f = new File(path);
			if (f != null && f.exists() && f.isFile()) {
				share.setType("image/*");
				Uri u = Uri.fromFile(f);
				share.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		share.putExtra(Intent.EXTRA_SUBJECT, "小伙伴的分享");
		share.putExtra(Intent.EXTRA_TEXT, text);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		share.putExtra("Kdescription", text);

		activity.startActivity(Intent.createChooser(share, activity.getTitle()));
	}

	/**
	 * Removes every '+' and then one leading "86", so "+86" followed by eleven digits returns just
	 * those eleven digits. A null number skips the trimming and is returned as null.
	 */
	public static String getPhoneNum() {
		
		String phoneNum = telephonyManager.getLine1Number();
		if(phoneNum!=""&&phoneNum!=null){
			// 去掉国家代码前缀
			phoneNum = phoneNum.replace("+", "");
			if (phoneNum.startsWith("86")) {
				phoneNum = phoneNum.substring(2);
			}
		}
		Log.d("zuma", "------------------------------phoneNumber"+phoneNum );
		
        return phoneNum;
    }
    
    public static String getPhoneImei() {
    	String imei = telephonyManager.getDeviceId(); 
    	Log.d("zuma", "------------------------------imei"+imei );
        return imei;
    }

    public static String getPhoneImsi() {
    	String imsi = telephonyManager.getSubscriberId();
    	Log.d("zuma", "------------------------------imsi"+imsi );
        return imsi;
    }

	public static String getAppId() {
		//do nothing
		return "";
	}

	/**
	 * Reads versionCode from this package's own PackageInfo and returns it as a decimal string.
	 */
	public static String getVersionCode() {
        PackageManager  pm = activity.getPackageManager();  
        String packName = activity.getPackageName();
        PackageInfo info = null;  
        try {  
            info = pm.getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return info.versionCode + "";
	}
	

	/**
	 * payCodeIndex is 1-based. It is boxed into Message.obj and routed by SIM_TYPE to the matching
	 * IAPHandler case. SIM_TYPE_UNKNOW matches no branch, so nothing is sent.
	 */
	public static void pay(int payCodeIndex) {
		if(SIM_TYPE==SIM_TYPE_CMCC){
			Message message = CBGamePlatformApi.iapHandler.obtainMessage(IAPHandler.PAY_MSG_MOBILE);
			message.obj = payCodeIndex;
			message.sendToTarget();
		}else if(SIM_TYPE==SIM_TYPE_CUCC){
			Message message = CBGamePlatformApi.iapHandler.obtainMessage(IAPHandler.PAY_MSG_UNICOM);
			message.obj = payCodeIndex;
			message.sendToTarget();
		}else if(SIM_TYPE==SIM_TYPE_CTCC){
			Message message = CBGamePlatformApi.iapHandler.obtainMessage(IAPHandler.PAY_MSG_TELECOM);
			message.obj = payCodeIndex;
			message.sendToTarget();
		}
		
	}

	public static String isMusicEnabled() {
		// Maps the GameInterface answer to "1" or "0" for callers that expect a string.
		return (GameInterface.isMusicEnabled())?"1":"0";
	}
	

	// 游戏开始的时候调用统计
	public static void startLevel(String levelName) {
		UMGameAgent.startLevel(levelName);
	}
	
	// 游戏失败的时候调用统计
	public static void failLevel(String levelName) {
		UMGameAgent.failLevel(levelName);
	}
	
	// 游戏完成的时候调用统计
	public static void finishLevel(String levelName) {
		UMGameAgent.finishLevel(levelName);
	}
	public static void viewMoreGames() {
		GameInterface.viewMoreGames(activity);
	}
	
	//退出游戏，运行在UI线程中
	public static void exitGame() {
		 // The counter is only changed on the UI thread, so calls are counted in order. The first
		 // shows a toast and the second finishes the activity and ends the process. The counter is
		 // never reset.
		 activity.runOnUiThread(new Runnable(){
				public void run(){
					exitTimes++;
					if(exitTimes==1){
						Toast.makeText(activity, "记得下次再来哦，大把的惊喜等着你~", Toast.LENGTH_SHORT).show();
					}else if(exitTimes==2){
						activity.finish();
						System.exit(0);
					}
				}}
			);
	}
	//获取屏幕分辨率
	public static String getDisplayMetrics(){
		 // Returns the size in pixels as width*height, for example "720*1280" on a screen 720
		 // pixels wide and 1280 high.
		 DisplayMetrics dm = new DisplayMetrics();  
		 CBGamePlatformApi.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 int width = dm.widthPixels;
		 int height = dm.heightPixels;
		 return width+"*"+height;
	}
	
	//网络状况
	public static String getNetworkState(){
		// Stays "close" unless the activity is set and the active network reports that it is
		// available.
		String result="close";
		boolean networkOk = false;
		if (activity != null) {
	        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        //获取网络连接管理的对象
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	        if (mNetworkInfo != null) {
	            //判断当前网络是否可用
	            networkOk = mNetworkInfo.isAvailable();
	           
	        }
	    }
		if(networkOk){
			result = "open";
		}
		return result;
	}
	
	//获取渠道编号
	public static String getOperatorChannel(){
		
		// Fixed value, independent of SIM_TYPE.
		return "3";
	}
}
