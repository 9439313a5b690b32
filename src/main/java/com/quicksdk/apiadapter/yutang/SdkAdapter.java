/*
 * Starts and shuts down the channel SDK and relays each outcome to the matching QuickSDK notifier.
 * init gets the channel API object and stores it in the public ApiFactory field, which both exit
 * and PayAdapter use. It then sets parameters from AppConfig, starts an asynchronous init whose
 * result code picks success or failure, and registers an exit observer. exit opens the channel's
 * exit dialog and maps its result codes in the same way. The failure helpers accept either a
 * Throwable, whose stack trace is logged, or a message.
 */
package com.quicksdk.apiadapter.yutang;

import android.app.Activity;
import android.util.Log;

import com.weldatra.open.GPExitResult;
import com.weldatra.open.GPSDKInitResult;
import com.weldatra.open.IGPExitObsv;
import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.MCApiFactory;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static String tag = ActivityAdapter.TAG;
    /**
     * Never changed, so isShowExitDialog always reports that the channel shows its own exit
     * dialog.
     */
    private boolean channelHasExitDialog = true;
    /**
     * Null until init runs; exit and PayAdapter.pay call through it.
     */
    public MCApiFactory ApiFactory;

    /**
     * 初始化SDK
     *
     * @param activity 游戏主Activity
     */
    public void init(final Activity activity) {
        Log.d(tag, "init");

        try {
			ApiFactory = MCApiFactory.getMCApi();
			// The first two arguments are fixed, and the other five are read from AppConfig keys
			// game_id, game_name, app_id, paysdk_signkey and paysdk_ipaddress.
			ApiFactory.setParams("0", "自然注册", 
								AppConfig.getInstance().getConfigValue("game_id"),
								AppConfig.getInstance().getConfigValue("game_name"),
								AppConfig.getInstance().getConfigValue("app_id"), 
								AppConfig.getInstance().getConfigValue("paysdk_signkey"), 
								AppConfig.getInstance().getConfigValue("paysdk_ipaddress"));
			
			ApiFactory.init(activity, new IGPSDKInitObsv() {  
                @Override  
                public void onInitFinish(GPSDKInitResult initResult) {  
                    // The result arrives asynchronously: -1 and -3 fail with different messages, 1
                    // succeeds, and any other code notifies nothing.
                    switch (initResult.mInitErrCode) {  
                        case -1:  
                            //fail  
                        	SdkAdapter.this.initFailed("游戏参数配置不正确");
                            break;  
                        case -3:  
                            //fail  
                        	SdkAdapter.this.initFailed("初始化网络错误");
                            break;  
                        case 1:  
                            //success  
                        	SdkAdapter.this.initSuccessed();
                            break;  
                        default:break;  
                    }  
                }  
            }); 
			
			// Registers an exit observer whose callback does nothing.
			MCApiFactory.getMCApi().initExitFromPersonInfoParams(new IGPExitObsv() {

			    @Override
			    public void onExitFinish(GPExitResult result) {
			   
			    }
			});
			
		} catch (Exception ex) {
			// Only exceptions thrown during this synchronous setup arrive here; they are reported
			// under the INIT node and become an init failure.
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
    }

    /**
     * 退出游戏
     *
     * @param activity 游戏主Activity
     */
    public void exit(final Activity activity) {
        Log.d(tag, "exit");
		
		try {
			// If init has not run, ApiFactory is null, and the resulting exception is handled by
			// the catch below as an exit failure.
			ApiFactory.exitDialog(activity, new IGPExitObsv() {
				 @Override 
				public void onExitFinish(GPExitResult dpExitResult) { 
					
					// -2 reports success and then stops the floating view; -3 and -1 both report
					// failure with an empty message; any other code notifies nothing.
					switch (dpExitResult.mResultCode) { 
						case -2: // 执行退出方法回调
							 Log.e(tag, "退出回调:退出方法回调");
							 SdkAdapter.this.exitSuccessed();
							 MCApiFactory.getMCApi().stopFloating(activity);
							 break; 
						case -3: // 调用关闭退出弹框回调
							Log.e(tag, "退出回调:调用关闭退出弹框");
							SdkAdapter.this.exitFailed("");
							break; 
						case -1:       //调用退出弹框失败
							Log.e(tag, "退出回调:调用退出弹框失败");
							SdkAdapter.this.exitFailed("");
							break; 
						default:
							break; 
					 } 
					 } 
				});
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
    }


    /**
     * 是否显示渠道自己的退出框
     *
     * @return isShowExitDialog
     */
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    /**
     * 检查更新，此渠道为空实现
     *
     * @param activity 游戏主Activity
     */
    public void checkUpdate(Activity activity) {
    }


    /**
     * 获取渠道SDK子版本
     *
     * @return 子版本号
     */
    public String getSdkSubVersion() {
        // Returns a fixed sub-version string.
        return "1";
    }

    public String getChannelSdkVersion() {
        return "10.3.4";
    }

    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable ex) {
        Log.e(tag, "init failed");
        printThrowableInfo(ex);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            // Passes ex.getMessage() unchanged, which can be null; the String overload maps null
            // to the empty string instead.
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void initFailed(String content) {
        Log.e(tag, "init failed:" + content);
        if (null != QuickSDK.getInstance().getInitNotifier()) {
            QuickSDK.getInstance().getInitNotifier().onFailed((content == null) ? "" : content, "");
        }
    }

    /**
     * Called from the exit dialog callback when the result code is -2.
     */
    public void exitSuccessed() {
        Log.d(tag, "exit successed");
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(tag, "exit failed");
        printThrowableInfo(ex);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(tag, "exit failed :" + content);
        if (null != QuickSDK.getInstance().getExitNotifier()) {
            QuickSDK.getInstance().getExitNotifier().onFailed((content == null) ? "" : content, "");
        }
    }

    /**
     * Writes the full stack trace as a single log entry between begin and end markers; PayAdapter
     * also calls this.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(tag, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Log.e(tag, writer.toString());
        Log.e(tag, "====printThrowableInfo end====");
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        /**
         * Created once, the first time getInstance triggers initialization of this holder class.
         */
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
