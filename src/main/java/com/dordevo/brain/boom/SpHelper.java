/*
 * Process-wide singleton over one private SharedPreferences file that holds ad-value flags, totals
 * and first-open data, plus helpers for network time and calendar-day comparison. getInstance
 * keeps the application context of the first caller, and the preferences file is opened lazily on
 * first access. Each getter returns a fixed default when the key is absent: an empty string, 0,
 * false or 0.0. Writes use apply, so they are committed asynchronously.
 */
package com.dordevo.brain.boom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

public class SpHelper {
	
	private static final String SP_NAME="dordevo_ads_value";
	private static SpHelper mSpHelper;
	private SharedPreferences mSharedPreferences;
	private Context mAppContext;
	
	private SpHelper(Context context) {
		mAppContext = context.getApplicationContext();
		
	}
	
	/**
	 * Later calls ignore their context argument and return the instance made by the first call.
	 */
	public static SpHelper getInstance(Context context) {
		if(mSpHelper == null) {
			synchronized(SpHelper.class) {
				if(mSpHelper == null) {
					mSpHelper = new SpHelper(context);
				}
			}
		}
		return mSpHelper;
	}
	
	private SharedPreferences getSharePreferences() {
		if(mSharedPreferences == null) {
			mSharedPreferences = mAppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}
	
	public void setStringInfo(String key,String value) {
		getSharePreferences().edit().putString(key, value).apply();
	}
	
	public String getStringInfo(String key) {
		return getSharePreferences().getString(key, "");
	}
	
	public void setLongInfo(String key,long value) {
		getSharePreferences().edit().putLong(key, value).apply();
	}
	
	public long getLongInfo(String key) {
		return getSharePreferences().getLong(key, 0L);
	}
	
	public void setBooleanInfo(String key,boolean value) {
		getSharePreferences().edit().putBoolean(key, value).apply();
	}
	
	public boolean getBooleanInfo(String key) {
		return getSharePreferences().getBoolean(key, false);
	}
	
	/**
	 * Doubles are stored as floats, so a value reads back rounded to float precision; for example,
	 * 0.1 comes back as about 0.10000000149.
	 */
	public void setDoubleInfo(String key,double value) {
		getSharePreferences().edit().putFloat(key, (float) value).apply();
	}
	
	public double getDoubleInfo(String key) {
		return getSharePreferences().getFloat(key, 0.0f);
	}
	
	/**
	 * Falls back to the second server when the first gives 0 or throws, and returns 0 when both
	 * fail. It blocks on network I/O, so it must not run on the main thread.
	 */
	public long getStandardTime() {
        long datetime = getWebsiteDatetime("https://time.google.com");
        if(datetime <= 0){
			datetime = getWebsiteDatetime("http://www.baidu.com");
		}
        return datetime;
    }

    private static long getWebsiteDatetime(String webUrl){
        try {
            URL url = new URL(webUrl);//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            // getDate gives the response's Date header in epoch milliseconds, or 0 when the header
            // is absent.
            long date = uc.getDate(); //取得网站日期时间
            ((HttpURLConnection) uc).disconnect();
            return date;
        } catch (IOException e) {
			LogUtil.e("IOException"+e.getMessage());
        }

        return 0;
    }

	public boolean isFirstOpen(){
		return getSharePreferences().getBoolean("isFirst",true);
	}
	
	/** 
     * 判断是不是同一天 
     */
	
	public boolean isSameDay(long millis1, long millis2,TimeZone timeZone){
		long interval = millis1 - millis2;
		LogUtil.i("interval = "+interval+";millis2Days millis1 = "+millis2Days(millis1,timeZone)+";millis2Days millis2 = "+millis2Days(millis2,timeZone));
		return interval < DateUtils.DAY_IN_MILLIS && interval > -DateUtils.DAY_IN_MILLIS
               && millis2Days(millis1,timeZone) == millis2Days(millis2, timeZone);
	}

    /** 
     * 根据时区把毫秒时间转换成天数
     */
    private long millis2Days(long millis,TimeZone timeZone){
		// Shifts the instant by the zone's offset at that moment, then integer-divides to get a
		// day count since the epoch, so all times on one local date share a number.
		return (millis + timeZone.getOffset(millis)) / DateUtils.DAY_IN_MILLIS;
	}
}
