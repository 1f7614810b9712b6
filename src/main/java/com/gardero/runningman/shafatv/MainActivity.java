/*
 * Takes purchase requests from the Unity game as ":::"-separated strings, starts a payment through
 * XMXPayManager, and reports the outcome back to the Unity object "AndroidManager" through its
 * "AndroidLog" method. sendToEclipse wraps each request in a message with what 99999 and queues it
 * on the static handler. handleMessage reads the first field, maps a code "001" to "025" to an
 * index into the parallel name and price arrays, builds a PayInfo and passes it to the pay
 * manager. onCreate must run before sendToEclipse, because the handler is created there. The last
 * request string, title and price are kept in static fields that each new request overwrites.
 */
package com.gardero.runningman.shafatv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.XMXPayManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerNativeActivity{
    
    private static final String TAG = "ShaFa_TAG";
    
    /**
     * Pay Types
     * */
    public enum PayType {
    	TYPE_QR_CODE, TYPE_BAODIAN
	}

	Activity thisActivity = this;
	public static Context mContext =null;
	/**
	 * Stays null until onCreate assigns it, so any request queued before then fails with a
	 * NullPointerException.
	 */
	public static Handler handler;
	public static final int FROM_PAY = 1;
	public static final int MSG_ON_AUTH_RETURN = 2;
	public static final int MSG_SHOW_TOAST = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		mContext= this;
		thisActivity = this;
	
		// The no-argument Handler constructor binds to the Looper of the thread running onCreate,
		// so every request is handled on that thread.
		handler = new Handler() {  
   	    	    
			@Override  
		    public void handleMessage(Message msg) {  
				
				switch (msg.what) {
				
				// This is the only message code the switch acts on; any other code, including
				// those this method queues itself, reaches no case and does nothing here.
				case 99999://来自 unity 的调用
					
					// 参数以 ::: 分隔
					String from_parameters = msg.obj.toString();
					// Only paras[0] is read. The full string is kept so that a successful payment
					// can return it unchanged.
					String[] paras = from_parameters.split(":::");
					
					payType_Str = from_parameters;
					int payType_i = -1;
					
					// These sentinel words are checked before the purchase-code lookup. Each one
					// sends "-1" back to Unity and no payment starts.
					if(paras[0].equals("notcompletedtutorial")){
						// 未完成新手引导，退出支付
						UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
						handler.sendEmptyMessage(1114);
						
					}
					else if(paras[0].equals("notenoughgem")){
						// 宝石不足，退出支付
						UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
						handler.sendEmptyMessage(3001);
						
					}
					else if(paras[0].equals("soundcheck")){

						// Echoes the request followed by ":::-1", then a bare "-1", and returns
						// without queuing any message.
						UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", payType_Str + ":::" + "-1");
						UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
						return;
					}
					else{
						
						// Each code maps to its number minus one. For example, "003" gives index
						// 2, which selects TVCharaseName[2] and a price of 15.0.
						if(paras[0].equals("001")){
							payType_i =0;
						}
						else if(paras[0].equals("002")){
							payType_i =1;
						}
						else if(paras[0].equals("003")){
							payType_i =2;
						}
						else if(paras[0].equals("004")){
							payType_i =3;
						}
						else if(paras[0].equals("005")){
							payType_i =4;
						}
						else if(paras[0].equals("006")){
							payType_i =5;
						}
						else if(paras[0].equals("007")){
							payType_i =6;
						}
						else if(paras[0].equals("008")){
							payType_i =7;
						}
						else if(paras[0].equals("009")){
							payType_i =8;
						}
						else if(paras[0].equals("010")){
							payType_i =9;
						}
						else if(paras[0].equals("011")){
							payType_i =10;
						}
						else if(paras[0].equals("012")){
							payType_i =11;
						}
						else if(paras[0].equals("013")){
							payType_i =12;
						}
						else if(paras[0].equals("014")){
							payType_i =13;
						}
						else if(paras[0].equals("015")){
							payType_i =14;
						}
						else if(paras[0].equals("016")){
							payType_i =15;
						}
						else if(paras[0].equals("017")){
							payType_i =16;
						}
						else if(paras[0].equals("018")){
							payType_i =17;
						}
						else if(paras[0].equals("019")){
							payType_i =18;
						}
						else if(paras[0].equals("020")){
							payType_i =19;
						}
						else if(paras[0].equals("021")){
							payType_i =20;
						}
						else if(paras[0].equals("022")){
							payType_i =21;
						}
						else if(paras[0].equals("023")){
							payType_i =22;
						}
						else if(paras[0].equals("024")){
							payType_i =23;
						}
						else if(paras[0].equals("025")){
							payType_i =24;
						}
						
						// Any first field that matched none of the codes leaves the index at -1,
						// so it is rejected here and only "-1" is reported.
						if(payType_i <0 || payType_i>24){//数据出错
							UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
							return;
						}
						
						handler.sendEmptyMessage(MainActivity.FROM_PAY);
						
						// Both arrays hold 25 entries at matching positions, so one index chooses
						// both the item name and its price.
						lastPayTitle = TVCharaseName[payType_i];
						lastPayAmount = ItemsPrice[payType_i];
						
				    	// Each payment is for one unit at the array price, with pay way 1 and a
				    	// fixed custom JSON object. If adding the JSON field fails, the error is
				    	// only printed and the info is still sent.
				    	PayInfo info = new PayInfo();
				    	JSONObject customData = new JSONObject();
				    	try {
							customData.put("name", "me");
						} catch (JSONException e) {
							e.printStackTrace();
						} // 自定义
				    	info.setCustomData(customData);
				    	info.setNotifyUrl("http://203.0.113.10/links/sfServer/GetPayResult.php");// 游戏回调地址
				    	info.setName(lastPayTitle);// 名字
				    	info.setQuantity(1); // 商品数量
				    	info.setPrice(lastPayAmount);// 金额
				    	info.setPay_Way(1);// 支付渠道
				    	XMXPayManager.getInstance(getApplicationContext()).pay(info, new XMXPayManager.PayCallback() {
							
							@Override
							public void OnStatusCallback(int state, PayInfo payinfo) {
								// Only state 6 with a non-null payinfo reports success, as "9:::"
								// followed by the original request, for example "9:::003:::x". A
								// null payinfo in a named state sends nothing, while an unlisted
								// state always sends "-1".
								switch (state) {
								case 0://请求订单超时
									if (payinfo != null) {
										Log.d(TAG, "请求订单超时 " + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
								case 1://返回订单信息
									if (payinfo != null) {
										Log.d(TAG, "订单信息返回 " + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
								case 2://请求失败
									if (payinfo != null) {
										Log.d(TAG, "订单信息请求出错 ");
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
									
								case 4://获取订单状态出错
									if (payinfo != null) {
										Log.d(TAG, "请求订单状态出错 " + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
									
								case 5://订单打开
									if (payinfo != null) {
										Log.d(TAG, " 订单状态 打开 " + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
									
								case 6://成功
									if (payinfo != null) {
										Log.d(TAG, "支付成功 订单号" + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "9"+ ":::" + from_parameters);
									}
									break;
									
								case 7://关闭
									if (payinfo != null) {
										Log.d(TAG, " 订单状态 关闭 " + payinfo.getCallbackOrderID());
										UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									}
									break;
									
								default:
									UnityPlayer.UnitySendMessage("AndroidManager", "AndroidLog", "-1");
									break;
								}
							}
						});
					}
					break;
				}
				
			}  
		};  
		
	}
	
	/**
	 * The string is wrapped in a message with what 99999 and queued, so it is parsed later on the
	 * handler's thread, not on the caller's thread.
	 */
	public void sendToEclipse(final String messageFromUnity) {
		Message msg = MainActivity.this.handler.obtainMessage();
		msg.what = 99999;
		msg.obj = messageFromUnity;
		MainActivity.this.handler.sendMessage(msg);
	}
	
	/**
	 * These are shared by all instances and are overwritten by each valid request just before its
	 * payment starts.
	 */
	static String lastPayTitle = null;
	static double lastPayAmount = 0;
	static Object lockObj = new Object();
	static boolean isGettingConsumeToken = false;
	static HashMap<String, Boolean> buyOpStatus = new HashMap<String, Boolean>();
	static HashMap<String, Boolean> buyConStatus = new HashMap<String, Boolean>();
	
	/**
	 * Holds the raw text of the most recent request of any kind, including sentinel words and
	 * unknown codes.
	 */
	static String payType_Str = "";
	
	String payAlias ="";
	int ItemPrice =0;
	String payName ="";
	String whoTelelcom ="";
	
	private String[] xiaomiTVcharges = {"001", "002", "003", "004", "005", "009", "008", "009", "010", "008", "010",
			"011", "012", "013", "014", "015", "016", "017", "018", "019", "020", "021", "006", "022", "007"};
	
	/**
	 * The position in this array is the purchase code minus one, so "001" is position 0 and "025"
	 * is position 24.
	 */
	private String[] TVCharaseName = {"20颗宝石", "60颗宝石", "150颗宝石", "250颗宝石", "400颗宝石",
			"Haroro", "背叛光洙", "Gary", "能力者", "刘鲁斯•威利斯", "ACE", "快速复活", "一键满级",
			"开始猛冲", "最后冲刺", "双倍经验", "双倍金币", "永久双倍金币", "永久双倍经验", "RM接力",
			"安全头盔", "Fever升级", "每日礼包", "人气礼包", "超值礼包"};
	/**
	 * The prices line up with TVCharaseName by position. For example, index 12 is priced at 30.0.
	 */
	private double[] ItemsPrice = {2.0, 6.0, 15.0, 20.0, 30.0, 6.0, 5.0, 6.0, 20.0, 15.0, 20.0, 2.0, 30.0, 1.0, 1.0,
			2.0, 2.0, 12.0, 12.0, 2.0, 2.0, 6.0, 1.0, 15.0, 30.0};
}
