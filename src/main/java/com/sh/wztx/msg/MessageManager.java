/*
 * Connects the native player and the web game. initMsgs takes the player and activity from
 * MainActivity and registers one callback per listed id. Each callback routes its message string
 * through handleMsg to a MainActivity method, and sendMsg pushes strings back. initMsgs must run
 * before sendMsg or any callback, since both use the fields it sets.
 */
package com.sh.wztx.msg;

import android.util.Log;

import com.sh.wztx.MainActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MessageManager {
    private final static String TAG = "MessageManager";
    /**
     * The single shared instance; callbacks route through ins rather than through the object that
     * registered them.
     */
    public static MessageManager ins = new MessageManager();
    public EgretNativeAndroid nativeAndroid;
    /**
     * Static, so it keeps the activity from the last initMsgs call.
     */
    static MainActivity appActivity;

    //添加一条js回调到native
    private void addCallBack(final String msgId) {
        // msgId is captured per registration, so handleMsg learns which id fired along with its
        // message.
        nativeAndroid.setExternalInterface(msgId, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                MessageManager.ins.handleMsg(
                        msgId, message
                );
            }
        });
    }

    //发送事件到js
    public void sendMsg(String msgId, String msg) {
        // A null message is replaced by an empty string before it is sent.
        if (msg == null)
            msg = "";
        nativeAndroid.callExternalInterface(msgId, msg);
    }

    //初始化所有事件
    public void initMsgs(MainActivity app) {
        nativeAndroid = app.nativeAndroid;
        appActivity = app;
        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_dataReport);
        addCallBack(MessageID.ReqLoginOut);
        addCallBack(MessageID.ReqLogOff);
        addCallBack(MessageID.ReqKillProgress);
        addCallBack(MessageID.ReqOpenKeFu);
        addCallBack(MessageID.Req_OpenUrl);
        addCallBack(MessageID.Req_Copy);
        
    }

    // 处理js来的事件
    private void handleMsg(String msgId, String msg) {
        // Switches on the registered id; an id without a case here is ignored.
        switch (msgId) {
            case MessageID.Req_apiPay: {
                handleReq_apiPay(msg);
            }
            break;
            // These three ids and sendToNative are only logged at error level.
            case MessageID.onState:
            case MessageID.sendToNative:
            case MessageID.onJSError: {
                Log.e(msgId, msg);
            }
            break;
            // Logged first, then passed to the activity's error handler.
            case MessageID.onError: {
                Log.e(msgId, msg);
                handleReqOnError(msg);
            }
            break;
            case MessageID.ReqLogOff: {
                handleReqLogOff(msg);
            }
            break;
            case MessageID.ReqKillProgress: {
                handleReqKillProgress(msg);
            }
            break;
            case MessageID.ReqOpenKeFu: {
                handleReqOpenKeFu(msg);
            }
            break;
            case MessageID.ReqGetVersion: {
                handlerReqGetVersion(msg);
            }
            break;
            case MessageID.ReqLoginOut: {
                handleReqLoginOut(msg);
            }
            break;
            case MessageID.Req_OpenUrl: {
                handleReqOpenUrl(msg);
            }
            break;
            case MessageID.Req_Copy: {
                handleReq_Copy(msg);
            }
            break;

            case MessageID.Req_dataReport: {
                handleDataReport(msg);
            }
            break;
        }
    }
    private void handlerReqGetVersion(String msg) {
        System.out.println("所选版本:" + msg);
        // The chosen version is only printed; the reply is always an empty ResVersionFinish
        // message.
        ins.sendMsg(MessageID.ResVersionFinish, "");
    } 

    private void handleReqLogOff(String msg) {
        System.out.println("handleReqLogOff:");
        appActivity.FinishexitGame();
    }

    
    private void handleReqKillProgress(String msg) {
        System.out.println("handleReqKillProgress:");
        appActivity.handleReqKillProgress();
    }
    private void handleReqOpenKeFu(String msg) {
        System.out.println("handleReqOpenKeFu:");
        appActivity.OpenReqOpenKeFu();
    }
    private void handleReqOpenUrl(String msg) {
        appActivity.handleReqOpenUrl(msg);
    }

    private void handleReq_Copy(String msg) {
        appActivity.handleReq_Copy(msg);
    }
    

    private void handleReq_apiPay(String msg) {
        Log.i(TAG, "handleReq_apiPay:    " + msg);
        appActivity.PayInfo(msg);
    }
    private void handleDataReport(String msg) {
        Log.i(TAG, "handleDataReport:    " + msg);
        appActivity.subUserInfo(msg);
    }

    
    private void handleReqLoginOut(String msg) {
        Log.i(TAG, "handleReqLoginOut:    " + msg);
        appActivity.handleReqLoginOut(msg);
    }
    private void handleReqOnError(String msg) {
        appActivity.handleReqOnError(msg);
    }

}
