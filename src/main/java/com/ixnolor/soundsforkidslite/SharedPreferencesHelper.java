/*
 * Stores and reads the app's persisted settings in private SharedPreferences: the chosen language,
 * timestamps and a flag for a buy dialog and a rate dialog, a title setting, a return-check flag
 * and a license number. Every method is static and reopens the preferences through the given
 * Context on each call, so callers share no state beyond the stored file. Getters fall back to a
 * default when a key is absent, and the two timestamp getters also write the current time on first
 * use. initializeLanguage chains getLocale into setLocale to apply the saved or device language.
 */
package com.ixnolor.soundsforkidslite;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class SharedPreferencesHelper {
	
	/**
	 * Because getLocale prefers a stored value, a language saved through saveLocale wins over the
	 * device default.
	 */
	public static void initializeLanguage(Context context){
		setLocale(context, getLocale(context));
	}
	
	/**
	 * Sets both the JVM default Locale and this Context's resource configuration, so later
	 * resource lookups through it resolve in strLocale, which is treated as a language code such
	 * as "fr".
	 */
	public static void setLocale(Context context, String strLocale){
        Locale locale = new Locale(strLocale);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        context.getResources().updateConfiguration(config, null);
    }
	
	public static String getLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        // With nothing saved, the first two characters of the device default locale are used, so
        // "en_US" gives "en".
        if (sp.contains(Constants.LOCALE)){
            return (sp.getString(Constants.LOCALE, Constants.ENGLISH_CODE));
        } else{
            return (Locale.getDefault().toString().substring(0, 2));
        }
    }
	
    public static void saveLocale(Context context, String strLocale) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(Constants.LOCALE, strLocale);
        // commit writes synchronously, so the value is stored before saveLocale returns.
        spe.commit();
    }
    
    public static long getTimeOfBuyDialog(Context context){
        long timeInMilliseconds = 0;
    	SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        // On the first query the current time is stored and returned, so later calls measure
        // elapsed time from that first query.
        if (sp.contains(Constants.BUY_DIALOG)){
            timeInMilliseconds = (sp.getLong(Constants.BUY_DIALOG, 0));
        } else{
            saveTimeBuyDialog(context, System.currentTimeMillis());
        	timeInMilliseconds = System.currentTimeMillis();
        }

        return timeInMilliseconds;
    }
    
    /**
     * Overwrites the timestamp that getTimeOfBuyDialog reads, which restarts its elapsed time.
     */
    public static void saveTimeBuyDialog(Context context, long time){
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong(Constants.BUY_DIALOG, time);
        spe.commit();
    }
    
    public static long getTimeOfRateDialog(Context context){
        long timeInMilliseconds = 0;
    	SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        // Same first-use seeding as getTimeOfBuyDialog, under RATE_DIALOG, written through
        // saveTimeRateDialog.
        if (sp.contains(Constants.RATE_DIALOG)){
            timeInMilliseconds = (sp.getLong(Constants.RATE_DIALOG, 0));
        } else{
            saveTimeRateDialog(context, System.currentTimeMillis());
        	timeInMilliseconds = System.currentTimeMillis();
        }

        return timeInMilliseconds;
    }
    
    /**
     * Returns true until saveIsShowRateDialog stores false.
     */
    public static boolean isShowRateDialog(Context context){
        boolean show = true;
    	SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        if (sp.contains(Constants.SHOW_RATE_DIALOG)){
            show = sp.getBoolean(Constants.SHOW_RATE_DIALOG, true);
        } else{
        	show = true;
        }

        return show;
    }
    
    public static void saveIsShowRateDialog(Context context, boolean show){
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(Constants.SHOW_RATE_DIALOG, show);
        spe.commit();
    }
    
    /**
     * Overwrites the timestamp read by getTimeOfRateDialog.
     */
    public static void saveTimeRateDialog(Context context, long time){
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putLong(Constants.RATE_DIALOG, time);
        spe.commit();
    }
    
    public static int getTitleSetting(Context context){
        // Returns SHOW_TITLE_DELAY when nothing has been saved yet.
        int check = Constants.SHOW_TITLE_DELAY;
    	SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        if (sp.contains(Constants.SHOW_TITLE)){
            check = sp.getInt(Constants.SHOW_TITLE, Constants.SHOW_TITLE_DELAY);
        } 

        return check;
    }
    
    public static void setTitleSetting(Context context, int title){
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(Constants.SHOW_TITLE, title);
        spe.commit();
    }
    
    public static void setCheckReturn(Context context, boolean check){
        SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(Constants.CHECK_RETURN, check);
        spe.commit();
    }
    
    /**
     * Reads the flag written by setCheckReturn under CHECK_RETURN, giving true when it was never
     * set.
     */
    public static boolean getFinishTouch(Context context){
        boolean finishTouch = true;
    	SharedPreferences sp = context.getSharedPreferences(Constants.SETTINGS_FILE, Context.MODE_PRIVATE);
        if (sp.contains(Constants.CHECK_RETURN)){
        	finishTouch = sp.getBoolean(Constants.CHECK_RETURN, true);
        } 

        return finishTouch;
    }
    
    /**
     * Uses a literal file name and key with mode 0, the value of MODE_PRIVATE; a missing key
     * yields 0 from the initial value, so the getInt default of 1 never applies to that case.
     */
    public static int getLicense(Context context){
        int finishTouch = 0;
    	SharedPreferences sp = context.getSharedPreferences("settings_file", 0);
        if (sp.contains("license")){
        	finishTouch = sp.getInt("license", 1);
        } 

        return finishTouch;
    }
    
    /**
     * Writes to the same literal file and key that getLicense reads.
     */
    public static void setLicense(Context context, int license){
        SharedPreferences sp = context.getSharedPreferences("settings_file", 0);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt("license", license);
        spe.commit();
    }

}
