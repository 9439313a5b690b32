/*
 * Static helpers for the adapter. They read the current user id from UserAdapter, parse numbers
 * with fallback defaults, turn yuan amounts into fen or formatted strings through BigDecimal,
 * format timestamps given in seconds, fill empty role fields with a default, and compute age from
 * birthday strings. No helper keeps state. The number parsers and dateUtils catch their own
 * exceptions and return a default, while getAge lets parse errors reach the caller.
 */
package com.quicksdk.apiadapter.yutang;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

public class Utiles
{
    private final static String TAG = ActivityAdapter.TAG;
	/**
	 *
	 * @return 获取用户ID，platformUid 不为空时优先返回
	 */
	public static String getUid(Activity activity){
		// userInfo stays null until loginSuccessed or switchAccountSuccessed has run, so this
		// needs a logged-in user.
		UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
		String platformUid = userInfo.getPlatformUid();
		String uid = userInfo.getUID();
		Log.d(TAG, "getUid: platformUid == " + platformUid);
		Log.d(TAG, "getUid: uid == " + uid);
		// A null or empty platformUid falls back to the UID; for example, platformUid "" with uid
		// "123" returns "123".
		if(TextUtils.isEmpty(platformUid)){
			return  uid ;
		}else{
			return platformUid ;
		}
	}

	/**
	 *  字符串转 long
	 */
	public static long stringToLong(String str, long defaultV){
		try {
			// Long.valueOf throws on null, empty or non-numeric text such as "12a", and any
			// exception returns defaultV.
			return Long.valueOf(str);
		}catch (Exception e){
			Log.d(TAG, "stringToLong: " + e.toString());
			return defaultV;
		}

	}

    /**
     *  字符串转 int
     */
    public static int stringToInt(String str, int defaultV){
        try {
            // The same rule applies for int. "3000000000" is outside int range, so it also returns
            // defaultV.
            return Integer.valueOf(str);
        }catch (Exception e){
            Log.d(TAG, "stringToInt: " + e.toString());
            return defaultV;
        }

    }
	/**
	 *  字符串转 float
	 */

	public static float stringToFloat(String str, int defaultValue){
		try {
			// The int default widens to float on failure, so a default of 0 returns 0.0f.
			return Float.valueOf(str);  //这里float 丢失精度可以改成double
		}catch (Exception e){
			Log.d(TAG, "stringToFloat: " + e.toString());
			return defaultValue ;
		}

	}

	/**
	 * 处理金额为分的单位 分位数传递
	 * @param money_yuan 支付的单位为元， 订单金额为支付的数量   传递给平台的单位为分
	 * @return  以分为单位、保留两位小数的金额字符串
	 */
	public static String dealMoneyToFen(double money_yuan){
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays exactly 0.1.
        // Multiplied by 100 it gives 10.0, formatted as "10.00"; 6.0 yuan becomes "600.00".
        BigDecimal b = BigDecimal.valueOf(money_yuan);
        BigDecimal bigDecimal_money = b.multiply(new BigDecimal(100));
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(bigDecimal_money);
		Log.d(TAG, "pay: orderInfo.getAmount() == " + money_yuan);
		Log.d(TAG, "pay: money == " + money);
        return money;
	}

    /**
     * 处理金额为分的单位 分位数传递
     * @param money_yuan 支付的单位为元， 订单金额为支付的数量   传递给平台的单位为分
     * @return  以分为单位的 int 金额
     */
    public static int dealMoneyToFenWithInteger(double money_yuan){
        BigDecimal b = BigDecimal.valueOf(money_yuan);
        BigDecimal bigDecimal_money = b.multiply(new BigDecimal(100));
        // intValue drops any fraction: 1.234 yuan becomes 123.400 and then 123 fen. A value beyond
        // int range keeps only its low 32 bits.
        int money = bigDecimal_money.intValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money_yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /**
     * 处理金额为分的单位 分位数传递
     * @param money_yuan 支付的单位为元， 订单金额为支付的数量   传递给平台的单位为分
     * @return  以分为单位的 long 金额
     */
    public static long dealMoneyToFenWithLong(double money_yuan){
        BigDecimal b = BigDecimal.valueOf(money_yuan);
        BigDecimal bigDecimal_money = b.multiply(new BigDecimal(100));
        // The same truncation applies for long, so 0.015 yuan becomes 1.500 and then 1 fen.
        long money = bigDecimal_money.longValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money_yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }
    /**
     * 金额转为 float，单位不变
     * @param money_yuan 支付的单位为元
     * @return  以元为单位的 float 金额
     */
    public static float dealMoneyWithFloat(double money_yuan){
        // new BigDecimal(double) keeps the exact binary value, and floatValue rounds it to the
        // nearest float, so 6.0 returns 6.0f.
        BigDecimal b = new BigDecimal(money_yuan);
        float money = b.floatValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money_yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }
    /**
     * 金额格式化为两位小数，单位不变
     * @param money_yuan 支付的单位为元
     * @return  以元为单位、保留两位小数的金额字符串
     */
    public static String dealMoney(double money_yuan){
        BigDecimal b = BigDecimal.valueOf(money_yuan);
        DecimalFormat df = new DecimalFormat("0.00");
        // DecimalFormat rounds HALF_EVEN by default: 1.005 formats as "1.00" and 1.015 as "1.02".
        String money = df.format(b);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + money_yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }
    /**
     *  接囗传递的时间戳 转 日期时间
     */
    public static String dateUtils(String timeStamp){
        try {
            // The input is in seconds and is multiplied by 1000 for Date's milliseconds; "0"
            // formats as the epoch in the device's time zone. Any parse failure returns "".
            long time_long = Long.parseLong(timeStamp);
            Date date = new Date(time_long*1000);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = f.format(date);
            Log.d(TAG, "dateUtils: time == " + time);
            return time;
        }catch (Exception e){
            Log.e(TAG, "dateUtils: " + e.toString());
            return "";
        }
    }

    /**
     *  SDK 参数默认传递空值时候给定默认的 空值
     */

    public static GameRoleInfo checkRoleInfo(GameRoleInfo gameRoleInfo , String defaultParams){
        Log.d(TAG, "checkRoleInfo: ");
        // Each null or empty field is logged and replaced with defaultParams. The same object is
        // changed in place and then returned.
        if(TextUtils.isEmpty(gameRoleInfo.getServerID())){
            Log.e(TAG, "checkRoleInfo: getServerID is " + gameRoleInfo.getServerID());
            gameRoleInfo.setServerID(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getServerName())){
            Log.e(TAG, "checkRoleInfo: getServerName is " + gameRoleInfo.getServerName());
            gameRoleInfo.setServerName(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameRoleName())){
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + gameRoleInfo.getGameRoleName());
            gameRoleInfo.setGameRoleName(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameRoleID())){
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + gameRoleInfo.getGameRoleID());
            gameRoleInfo.setGameRoleID(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameBalance())){
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + gameRoleInfo.getGameBalance());
            gameRoleInfo.setGameBalance(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getVipLevel())){
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + gameRoleInfo.getVipLevel());
            gameRoleInfo.setVipLevel(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameRoleLevel())){
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + gameRoleInfo.getGameRoleLevel());
            gameRoleInfo.setGameUserLevel(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getPartyName())){
            Log.e(TAG, "checkRoleInfo: getPartyName is " + gameRoleInfo.getPartyName());
            gameRoleInfo.setPartyName(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getRoleCreateTime())){
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + gameRoleInfo.getRoleCreateTime());
            gameRoleInfo.setRoleCreateTime(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getPartyId())){
            Log.e(TAG, "checkRoleInfo: getPartyId is " + gameRoleInfo.getPartyId());
            gameRoleInfo.setPartyId(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameRoleGender())){
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + gameRoleInfo.getGameRoleGender());
            gameRoleInfo.setGameRoleGender(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getGameRolePower())){
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + gameRoleInfo.getGameRolePower());
            gameRoleInfo.setGameRolePower(defaultParams);
        }

        if(TextUtils.isEmpty(gameRoleInfo.getPartyRoleId())){
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + gameRoleInfo.getPartyRoleId());
            gameRoleInfo.setPartyRoleId(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getPartyRoleName())){
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + gameRoleInfo.getPartyRoleName());
            gameRoleInfo.setPartyRoleName(defaultParams);
        }
        if(TextUtils.isEmpty(gameRoleInfo.getProfession())){
            Log.e(TAG, "checkRoleInfo: getProfession is " + gameRoleInfo.getProfession());
            gameRoleInfo.setProfession(defaultParams);
        }

        if(TextUtils.isEmpty(gameRoleInfo.getProfessionId())){
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + gameRoleInfo.getProfessionId());
            gameRoleInfo.setProfessionId(defaultParams);
        }
        // The friend list gets "{}" instead of defaultParams, because the value has to be a JSON
        // string.
        if(TextUtils.isEmpty(gameRoleInfo.getFriendlist())){
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + gameRoleInfo.getFriendlist());
            gameRoleInfo.setFriendlist("{}"); // 这里必须传递 json 字符串才可以哦。
        }

        return gameRoleInfo ;
    }
    /**
     * 根据完整的出生年月日的计算用户年龄
     * @param birthDay :String格式YYYYMMDD
     * @return 用户的年龄
     */
    public static int getAgeByBirthday(String birthDay){
        // yyyyMMdd input is parsed and then rewritten as ISO yyyy-MM-dd, so that LocalDate.parse
        // accepts it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int age = 0 ;
        try {
            // A ParseException leaves age at 0. SimpleDateFormat is lenient by default, so an
            // out-of-range month such as 13 rolls into the next year instead of failing.
            Date date = simpleDateFormat.parse(birthDay);
            String dateFormat =  sdf.format(date);
            LocalDate birthday = LocalDate.parse(dateFormat);
            LocalDate now = LocalDate.now();
            // Period.between counts only full years, so a birthday one day short of its 18th
            // anniversary gives 17, and a birthday in the future gives a negative age.
            Period p = Period.between(birthday, now);
            age = p.getYears();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "getAgeByBirthday: age == " + age);
        return age ;
    }
    /**
     * 根据完整的出生年月日的计算用户年龄
     * @param birthday :String格式yyyy-MM-dd
     * @return 用户的年龄
     */
    public static int getAge(String birthday){

        // Only ISO yyyy-MM-dd is accepted; any other text throws an unchecked
        // DateTimeParseException to the caller.
        LocalDate birthday_temp = LocalDate.parse(birthday);
        LocalDate now = LocalDate.now();
        Period p = Period.between(birthday_temp, now);
        return p.getYears() ;
    }
}
