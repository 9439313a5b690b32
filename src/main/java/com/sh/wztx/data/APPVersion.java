/*
 * Only forwards init to the APPConfig singleton.
 */
package com.sh.wztx.data;

import android.app.Activity;

public class APPVersion
{
	public static APPVersion ins = new APPVersion();

	public void init(Activity activity) {
		APPConfig.ins.init(activity);
	}
}
