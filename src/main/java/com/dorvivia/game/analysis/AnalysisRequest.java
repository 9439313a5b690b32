/*
 * Extends RequestMap for analysis calls by adding a pkgid header and a Sign header. The Sign
 * header is the MD5 of the sign string with a fixed key appended.
 */
package com.dorvivia.game.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.dorvivia.game.compat.MetaCompat;
import com.dorvivia.game.request.RequestMap;
import com.dorvivia.game.util.Md5;

public class AnalysisRequest extends RequestMap {
    public AnalysisRequest(String sign) {
        super(sign);
    }

    public String baseSign(String sign) {
        // The fixed key is appended before hashing, so the header depends on both the input and
        // this constant.
        return Md5.md5(sign + "<SIGN_KEY>");
    }

    @Override
    protected void device(Context context) {
        super.device(context);

        // Added after the inherited device headers.
        putHeader("pkgid", MetaCompat.getPkgId());
    }

    @Override
    protected void sign(String sign) {
        super.sign(sign);
        // Hashes the same sign string that super.sign received.
        String tmp = baseSign(sign);
        if (!TextUtils.isEmpty(tmp)) {
            putHeader("Sign", tmp);
        }
    }
}
