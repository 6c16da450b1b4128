/*
 * Bridges a Unity game to Google Play billing and to ad-revenue milestones. onCreate builds the
 * billing helper, whose setup success starts a price query that fills priceTable. It also builds a
 * verifier that sends the product's index in keys to Unity's IAPCallbackListener object once a
 * purchase is verified. Unity calls PurchaseInApp and GetPrice with an index into keys, so the
 * order of keys is the contract with the Unity side. A background thread records the first-open
 * time and sets currentTime, which OnImpression needs before it will add up ad value.
 */
package com.dordevo.brain.boom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.app.Activity.Viewloge;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.unity3d.player.UnityPlayer;
import com.use.nativead.HDNativeADManager;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MyMainActivity extends UnityPlayerActivity {
	


	/**
	 * Set in onCreate and null until the activity has been created.
	 */
	public static MyMainActivity Instance = null;




	/**
	 * Both helpers are assigned in onCreate, so the static methods that use them depend on
	 * onCreate having run first.
	 */
	static VerifyPurchaseUtil verifyPurchaseUtil;
	static GoogleBillingUtil googleBillingUtil;

	/**
	 * Maps a product id to the localized price string from the inventory query; only
	 * onQuerySuccess fills it, so it is empty until that callback arrives.
	 */
	static HashMap<String, String> priceTable = new HashMap<>();

	
	//0 顺序对应的购买内购列表，用来返回给 Unity 的提示信息

	private static final String keys[] = { 


			 "com.dordevo.brain.boom.10keys",
			"com.dordevo.brain.boom.20keys",
			 "com.dordevo.brain.boom.40keys",
			"com.dordevo.brain.boom.noads",



	 };
			 
			
	 
	 public static void PurchaseInApp(int kind)
	 {
	 	// An out-of-range index is ignored, and Unity gets no callback for it.
	 	if (kind < 0 || kind >=keys.length)
		 	return;
	 	googleBillingUtil.purchaseInApp(UnityPlayer.currentActivity, keys[kind]);
	 }


	 /**
	  * Returns null for an out-of-range index or when no price has been loaded for that product
	  * yet; for example, GetPrice(3) before the query succeeds returns null.
	  */
	 public static String GetPrice(int kind)
	 {
				if (kind < 0 || kind >= keys.length)
					return null;
			Log.i("MyMainActivity", "" + kind);
			if (priceTable.containsKey(keys[kind])) {
				Log.i("MyMainActivity", priceTable.get(keys[kind]));
		 		return priceTable.get(keys[kind]);
			}
		 	else
		 		return null;
	 }

	// 实例化的时候调用
	 @Override protected void onCreate(Bundle savedInstanceState) {

	 	super.onCreate(savedInstanceState);
	 	Instance = this;
		HDNativeADManager.getInstance().initManager(this, mUnityPlayer);
		// Registers every product id in keys as an in-app SKU and attaches the three listeners
		// before build(this) is called.
		googleBillingUtil=GoogleBillingUtil.getInstance()
	 			.setDebugAble(false)
		 		.setInAppSKUS(keys)
	 			.setAutoConsumeAsync(true)//异步自动消耗商品
	 			.setOnStartSetupFinishedListener(new GoogleBillingUtil.OnStartSetupFinishedListener() {
	 				@Override
	 				public void onSetupSuccess() {//连接 GooglePlay 成功
					 	Log.i("MyMainActivity", "onSetupSuccess");
						 // Prices are fetched only after a successful connection. After a setup
						 // failure priceTable stays empty.
						 googleBillingUtil.queryInventoryInApp();
	 				}
	 				@Override
	 				public void onSetupFail(int errorCode) {//连接 GooglePlay 失败，errorCode 是对应的 GooglePlay 的返回码
		 				Log.i("MyMainActivity", "onSetupFail");
	 				}
	 				@Override
	 				public void onSetupError() {
					   Log.i("MyMainActivity", "onSetupError");
	 				}
	 			})
	 			.setOnQueryFinishedListener(new GoogleBillingUtil.OnQueryFinishedListener() {
	 				@Override
	 				public void onQuerySuccess(String type, List<SkuDetails> skuDetails) {//查询成功
					 	Log.i("MyMainActivity", "onQuerySuccess");
					 	// A later query overwrites any earlier price stored for the same sku.
					 	for(SkuDetails skuDetail:skuDetails){
					 		priceTable.put(skuDetail.getSku(), skuDetail.getPrice());
						}

	 				}
	 				@Override
	 				public void onQueryFail(int errorCode, String type, List<SkuDetails> skuDetails) {//查询失败，errorCode 是对应的 GooglePlay 的返回码
					 	Log.i("MyMainActivity", "onQueryFail");
	 				}
	 				@Override
	 				public void onQueryError() {
					 Log.i("MyMainActivity", "onQueryError");
	 				}
				})
	 			.setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {
	 				@Override
	 				public void onPurchaseCompleted(int requestCode, Purchase purchase) {//购买成功，交给验证
						// A completed purchase is not reported to Unity here; Unity hears of
						// success only through the verifier's onVerifyFinish.
						verifyPurchaseUtil.verifyPurchase(requestCode,purchase);
	 				}
	 				@Override
	 				public void onPurchasePending(int requestCode, Purchase purchase) {//购买处理中，不需要理会
	 				}
	 				@Override
	 				public void onPurchaseCanceled() {//购买取消，不需要理会
	 				}
	 				@Override public void onPurchaseFailed(int errorCode) {//购买失败，errorCode 是对应的 GooglePlay 的返回码

						 // Failure and error send the same empty message to the same Unity method,
						 // so the Unity side cannot tell them apart.
						 UnityPlayer.UnitySendMessage("IAPCallbackListener", "onPurchaseFail",  "");
	 				}
	 				@Override
	 				public void onPurchaseError(String type) {
						 UnityPlayer.UnitySendMessage("IAPCallbackListener", "onPurchaseFail",  "");
	 				}
	 			})
				.build(this);
		
		verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
				.setMaxVerifyTime(15)//最大验证时间（秒）
				.setOnVerifyPurchaseListener(new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
					@Override public void onVerifyFinish(GooglePurchase purchase) {//验证完成

						String key = purchase.getProductId();
						// A linear search maps the product id back to its position; for example,
						// "com.dordevo.brain.boom.40keys" gives 2.
						int index = -1;
						for (int i = 0; i < keys.length; i++)
						{
							if (keys[i].equals(key))
							{
								index = i;
								break;
							}
						}
						// A verified product id that is not in keys sends nothing to Unity,
						// neither success nor failure.
						if (index >= 0) 
						{
							// 把商品在 keys 中的下标发给 Unity
							UnityPlayer.UnitySendMessage("IAPCallbackListener", "onPurchaseSuccess",  index + "");  
						} 

					}

					@Override public void onVerifyError(int verifyErrCode, GooglePurchase purchase) {//验证失败，验证错误码，验证失败的商品信息
						UnityPlayer.UnitySendMessage("IAPCallbackListener", "onPurchaseFail",  "");
					}
				})
				.build(this);


		//记录首次打开时间
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The time is read from network servers, which Android forbids on the
							// main thread, so this runs on a new thread; the value is 0 if both
							// lookups fail.
							long currentTime = SpHelper.getInstance(MyMainActivity.this).getStandardTime();
							// isFirst defaults to true, so the first launch stores this time as
							// firstOpen_time and clears the flag; later launches only refresh
							// currentTime.
							if(SpHelper.getInstance(MyMainActivity.this).isFirstOpen()){
								LogUtil.i("first open,firstOpen_time = "+currentTime);
								SpHelper.getInstance(MyMainActivity.this).setLongInfo("firstOpen_time",currentTime);
								SpHelper.getInstance(MyMainActivity.this).setBooleanInfo("isFirst",false);
							}
							// Written from the background thread and read by OnImpression, which
							// does nothing while this is still 0.
							MyMainActivity.this.currentTime = currentTime;
							LogUtil.i("currentTime = "+MyMainActivity.this.currentTime);
						}
					}).start();


    	Viewloge.c(this, 0x7A8B);

	 }
	/**
	 * Network time of this launch in epoch milliseconds; 0 means it is not known yet.
	 */
	long currentTime = 0;
	
	/**
	 * Adds each impression's value to a persisted running total, but only on the UTC calendar day
	 * of first open, and tells Unity the first time the total lands in each tier. With low 1,
	 * midle 2 and high 5, totals of 0.6, 1.3 and 2.4 give nothing, then ads_value_low, then
	 * ads_value_midle; each tier's flag stays set, so each event fires once.
	 */
	public void OnImpression(double low, double midle, double high, double value) {
				if(currentTime > 0 && SpHelper.getInstance(this).isSameDay(currentTime,SpHelper.getInstance(this).getLongInfo("firstOpen_time"), TimeZone.getTimeZone("UTC"))){
					LogUtil.i("user in the first day");
					double ads_value = SpHelper.getInstance(this).getDoubleInfo("ads_value");
					ads_value += value;
					// Tiers are half-open ranges, so a total that jumps from below low straight
					// past high fires only the high event.
					if(ads_value >= low && ads_value < midle){
						if( !SpHelper.getInstance(this).getBooleanInfo("low_isLogEvent")){
							SpHelper.getInstance(this).setBooleanInfo("low_isLogEvent",true);
							UnityPlayer.UnitySendMessage("IAPCallbackListener", "onImpressionCallback", "ads_value_low");
						}
					}else if(ads_value >= midle && ads_value < high){
						if( !SpHelper.getInstance(this).getBooleanInfo("midle_isLogEvent")){
							SpHelper.getInstance(this).setBooleanInfo("midle_isLogEvent",true);
							UnityPlayer.UnitySendMessage("IAPCallbackListener", "onImpressionCallback", "ads_value_midle");
						}

					}else if(ads_value >= high){
						if( !SpHelper.getInstance(this).getBooleanInfo("high_isLogEvent")){
							SpHelper.getInstance(this).setBooleanInfo("high_isLogEvent",true);
							UnityPlayer.UnitySendMessage("IAPCallbackListener", "onImpressionCallback", "ads_value_high");
						}
					}
					LogUtil.i("ads_value = "+ads_value);
					// SpHelper stores this total as a float, so it is kept to about seven
					// significant digits.
					SpHelper.getInstance(this).setDoubleInfo("ads_value",ads_value);
				}
	}
	
	/**
	 * Opens this app's store page through the market scheme; if no app can handle the intent, the
	 * exception is logged and nothing opens.
	 */
	public void EvaluationJump()
	{
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			LogUtil.e("no store app: "+e.getMessage());
		}
	}
	



}
