/*
 * Names the string ids the native side and the web game exchange. sendToNative and the @ ids carry
 * logs, state and errors. Res ids go from native to web, and Req ids go from web to native.
 * MessageManager registers a callback for each id it handles.
 */
package com.sh.wztx.msg;

public class MessageID
{
	/**
	 * js发原生事件
	 */
	public final static String sendToNative = "sendToNative";

	//下发事件 native to web
	public final static String onState = "@onState";
	public final static String onError = "@onError";
	public final static String onJSError = "@onJSError";
	public final static String ResLogin = "ResLogin";
	public final static String ResLoginOut = "ResLoginOut";
	public final static String ResSafeArea = "ResSafeArea";
	public final static String ResVersionUpdate = "ResVersionUpdate";
	public final static String ResVersionFinish = "ResVersionFinish";

	//请求事件         web to native
	public final static String ReqLogin = "ReqLogin";
	public final static String Req_apiPay = "Req_apiPay";
	public final static String ReqSafeArea = "ReqSafeArea";
	public final static String ReqGetVersion = "ReqGetVersion";
	public final static String ReqLoginOut = "ReqLoginOut";
	public final static String ReqLogOff = "ReqLogOff";
	public final static String ReqKillProgress = "ReqKillProgress";
	public final static String ReqOpenKeFu = "ReqOpenKeFu";
	public final static String Req_dataReport = "Req_dataReport";
	public final static String Req_OpenUrl = "Req_OpenUrl";
	public final static String Req_Copy = "Req_Copy";

}
