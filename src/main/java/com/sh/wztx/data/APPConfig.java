/*
 * Builds the preload directory and the two game page URLs from storage paths and the channel name.
 * init must run before any getter, because every getter reads fields that init sets.
 */
package com.sh.wztx.data;

import android.app.Activity;

import com.calvevia.sdk.SdkFunction;

public class APPConfig
{
	public static final String GAME_ID = "fshj";
	public static APPConfig ins = new APPConfig();
	public static String internalStorage;//data/data/包名/files
	public static String externalStorage; //data/data/包名/files/external
	public String channelName;


	public void init(Activity activity) {
		internalStorage = activity.getFilesDir().getAbsolutePath();
		// The external path is derived by appending a segment to the internal one, not read from
		// the platform.
		externalStorage = internalStorage + "/external";
		channelName = SdkFunction.getChannelName();
	}

	public String getAPP_preloadPath() {
		return internalStorage + "/" + GAME_ID + "/preloadPath/";
	}

	public String getAPP_gameUrl(String url) {
		// With channelName "abc" and url "1", the page name is index_abc_1.html under the main
		// host; getAPP_gameUrl2 builds the same name under the backup host.
		return "https://cdn.game-main.example/h5_fsbcq/index_"+channelName+"_" + url + ".html";
	}
	//备用地址
	public String getAPP_gameUrl2(String url) {
		return "https://cdn.game-backup.example/h5_fsbcq/index_"+channelName+"_" + url + ".html";
	}
}
