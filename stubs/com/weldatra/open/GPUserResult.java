// Stand-in for the weldatra pay SDK, which can't be had here: sign-in with a guest account it
// creates and keeps, billing that answers unpaid unless a test sets it paid, floating view as state.
package com.weldatra.open;

public class GPUserResult {
    private final int mErrCode;
    private final String mAccountNo;
    private final String mAccount;
    private final String mToken;
    private final int mIsAdult;
    private final String mBirthday;

    public GPUserResult(int errCode, String accountNo, String account, String token, int isAdult, String birthday) {
        mErrCode = errCode;
        mAccountNo = accountNo;
        mAccount = account;
        mToken = token;
        mIsAdult = isAdult;
        mBirthday = birthday;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return mAccountNo;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getToken() {
        return mToken;
    }

    public int getIsAdult() {
        return mIsAdult;
    }

    public String getBirthday() {
        return mBirthday;
    }
}
