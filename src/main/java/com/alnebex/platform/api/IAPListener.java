/*
 * Receives payment results from the three billing SDKs and turns each into a native callback: 0
 * for success and -500 for failure or cancel, tagged with a channel label. On success
 * setPayStatistics finds the paid code's position in that carrier's array. It then reports the
 * price and goods count at that position to UMGameAgent. Result codes not handled below produce no
 * callback.
 */
package com.alnebex.platform.api;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.alnebex.zuma.wdj.Zuma;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;

import java.util.Map;

public class IAPListener implements GameInterface.IPayCallback, GameInterface.ILoginCallback, Utils.UnipayPayResultListener,EgamePayListener{
	private final String TAG = "IAPListener";
	private Zuma context;
	private IAPHandler iapHandler;

	public IAPListener(Zuma context, IAPHandler handler){
		this.context = context;
		this.iapHandler = handler;
	}



	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
	
	
		// For GameInterface, 1 is success and 2 or 3 are failures. 22 and 0 only print a login
		// message, and other codes are ignored.
		if(resultCode==22){
			System.out.println("用户显式登录失败");
		} else if(resultCode==0){
			System.out.println("用户取消登录，或无网络状态，未触发登录");
		} else if(resultCode == 1){
			CBGameJniCallback.nativePayCallback(0, "移动基地");
			setPayStatistics( billingIndex,"mobile");
			
		}else if(resultCode == 2){
			CBGameJniCallback.nativePayCallback(-500, "移动基地");
		}else if(resultCode ==3){
			CBGameJniCallback.nativePayCallback(-500, "移动基地");
		}
	}
	/**
	 * Finds payCode's position in the channel's array. If nothing matches, index stays 0 and the
	 * first item's figures are reported; with duplicates the last match wins. An unknown channel
	 * uses the mobile array. Example: a code equal to payCodes_YD[4] reports price 6 and goods
	 * count 60.
	 */
	public void setPayStatistics(String payCode,String channel ){
		System.out.println("oomic.............."+payCode);
		int index = 0;
		String[] paycodes = CBGamePlatformApi.payCodes_YD;
		
		if(channel.equals("mobile")||channel=="mobile"){
			paycodes = CBGamePlatformApi.payCodes_YD;
		}else if(channel.equals("unicom")||channel=="unicom"){
			paycodes = CBGamePlatformApi.payCodes_LT;
		}else if(channel.equals("telecom")||channel=="telecom"){
			paycodes = CBGamePlatformApi.payCodes_DX;
		}
		for(int i = 0;i<paycodes.length;i++){
			if(payCode==paycodes[i]||payCode.equals(paycodes[i])){
				index = i;
			}
		}	
		System.out.println("oomic..............i"+index);
		System.out.println("oomic..............CBGamePlatformApi.payPrices[i]"+CBGamePlatformApi.payPrices[index]);
		UMGameAgent.pay(CBGamePlatformApi.payPrices[index],  payCode, 1, CBGamePlatformApi.payGoodsNum[index], 5);
	}
	

	@Override
	public void PayResult(String payCode, int result, String description) {
		// Results 9 and 15 both count as success, and 2 and 3 as failure. Any other result is
		// ignored.
		if(result==9){
			CBGameJniCallback.nativePayCallback(0, "联通沃");
			setPayStatistics( payCode,"unicom");
		}else if(result==15){
			CBGameJniCallback.nativePayCallback(0, "联通沃");
			setPayStatistics( payCode,"unicom");
		}else if(result == 2){
			CBGameJniCallback.nativePayCallback(-500, "联通沃");
		}else if(result == 3){
			CBGameJniCallback.nativePayCallback(-500, "联通沃");
		}
	}
	

	/**
	 * 支付取消
	 */
	public void payCancel(Map<String, String> params) {
		CBGameJniCallback.nativePayCallback(-500, "电信爱游戏");
	}

	/**
	 * 支付失败
	 */
	public void payFailed(Map<String, String> params, int errorInt) {
		CBGameJniCallback.nativePayCallback(-500, "电信爱游戏");
	}

	/**
	 * 支付成功
	 */
	public void paySuccess(Map<String, String> params) {
		CBGameJniCallback.nativePayCallback(0, "电信爱游戏");
		// Reads back the "toolsAlias" key that setPayCode stored, to look up the statistics.
		setPayStatistics(params.get("toolsAlias"),"telecom");
	}

	

}
