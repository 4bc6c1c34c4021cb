/*
 * Static bridge from app lifecycle and game events to AdManager. fromApplicationOnCreate and
 * fromActivityOnCreate keep the context and activity; the activity call also runs toShield, which
 * refreshes a floating helper view on the UI thread. Each game event logs, which does nothing,
 * then shows an ad for its own decrypted scene name. showToast and toShieldgo do nothing until
 * mActivity is set. getLast12Chars and getLast12To4Chars trim a string for the helper's arc text
 * and its click toast.
 */
package com.google.android.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.common.decrypt_string;
import com.dornelia.common.PandaFloatHelper;
import com.tendcloud.tenddata.y1;

import java.util.concurrent.atomic.AtomicReference;

public class Docking {
    private static final String TAG = "BigAndroid";
    private static final boolean DEBUG = false;

    private static Context mContext;
    private static Activity mActivity;

    /**
     * The body is empty, so each log call only costs the decrypt of its argument.
     */
    public static void log(String msg) { }

    static void ShowRewardVideo(){
    	log( decrypt_string.decrypt(new int[]{46807,132,191,184,160,133,178,160,182,165,179,129,190,179,178,184}) );
        showAdByScene( decrypt_string.decrypt(new int[]{39691,72,71,74,66,70,84,89,78,92,74,89,79}));
    }
    static boolean isTimeReady(){
    	// True exactly when isBlackListUser is false.
    	return !isBlackListUser() ;
    }
    public static void OnClickCollectionButton(){
    	log(decrypt_string.decrypt(new int[]{3725,32308,24438,27579,35650,26803,30647,30755,36393}));
    	showAdByScene( decrypt_string.decrypt(new int[]{31482,169,146,149,141,169,145,147,148,175,179}) ) ;
    }
    public static void OnClickPauseButton(){
    	log(decrypt_string.decrypt(new int[]{29378,635,9017,63868,3500,4555,58988}));
    	showAdByScene(decrypt_string.decrypt(new int[]{37741,62,5,2,26,62,8,25,25,4,3,10,56,36}));
    }
    public static void OnClickRewardButton(){
    	log(decrypt_string.decrypt(new int[]{42992,55113,62987,65190,62785,50425,13150,49614,57034,14243,63111}));
    	showAdByScene( decrypt_string.decrypt(new int[]{5604,183,140,139,147,180,150,139,148,151,177,173}) );
    }
    public static void GameOver(){
    	log(decrypt_string.decrypt(new int[]{37399,52006,7986}));
    	showAdByScene(decrypt_string.decrypt(new int[]{30790,1,39,43,35,0,39,47,42}));
    }
    public static void LevelUp(){
    	log(decrypt_string.decrypt(new int[]{39198,51801,59321}));
    	showAdByScene( decrypt_string.decrypt(new int[]{18478,105,79,67,75,120,71,77,90,65,92,87}));
    }
    
    public static void OnClickGacha(){
    	log(decrypt_string.decrypt(new int[]{28537,3241,5699,65192,64456,58058,13926,15370,15510,57940,8457,88}));
    	// Otherwise this method does nothing beyond its log call.
    	if( isBlackListUser() ){
    		showToast(decrypt_string.decrypt(new int[]{64945,27744,26880,28674,42158,44738,44638,28828,46017,144}));
    	}
    }
    
    static void showAdByScene(String scene){
        AdManager.getInstance().showAdByScene(scene);
    }
    public static boolean isBlackListUser(){
        return y1.v();
    }
    public static void fromApplicationAttachBaseContext(Context context) {

    }
    public static void fromApplicationOnCreate(Application app) {
        mContext =app;
    }
    public static void fromActivityOnCreate(Activity act) {
        // Must run before showToast or toShieldgo can do anything, since both check mActivity for
        // null first.
        mActivity = act;
        toShield();
    }

    public static void toShield(){
        toShieldgo();
        // The result is discarded; toShieldgo has already read the same value.
        isBlackListUser();
    }

    static String showToast(String message) {
        // Any exception while posting is swallowed, and the same decrypted constant is returned
        // whether or not a toast was posted.
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        return decrypt_string.decrypt(new int[]{31889});
    }
    static void delayShowAdByScene(String scene, long delayTime) {
        AdManager.getInstance().delayShowAdByScene(scene, delayTime);
    }
    static PandaFloatHelper pandaFloatHelper ;
    /**
     * A sentinel that is neither 0 nor 1, so the first call that has an activity always posts a
     * refresh.
     */
    static int shieldState = -1000 ;
    static void toShieldgo(){
    	try{
            boolean shieldUser = isBlackListUser() ;
    		int state = shieldUser?1:0 ;
    		// Returning before shieldState is updated means a call without an activity still lets
    		// a later call with one post the refresh.
    		if( mActivity ==null ) return ;
    		// Only refresh the floating view when the shield state changes
    		if( state!=shieldState ){
	    		shieldState = state ;
	    		mActivity.runOnUiThread(new Runnable() {
	    	    	@Override
	    	    	public void run() {
	    	            // The helper is built once, so the arc text and click handler reflect
	    	            // shieldState at that moment. Later changes only call show(shieldState).
	    	            if(pandaFloatHelper == null ){
	    	            	pandaFloatHelper = new PandaFloatHelper(mActivity) ;

                            // The holder lets the click lambda below read the value; it is set
                            // once here and not changed.
                            AtomicReference<String> url = new AtomicReference<>(y1.u());
                            String s_url =url.get() ;
                            // Strings of eight characters or fewer are used as they are.
                            if( s_url!=null && s_url.length()>8 ){
                                s_url = getLast12To4Chars(s_url) ;
                            }

                            // Reads the static shieldState at run time on the UI thread, not the
                            // value captured when the task was posted.
                            if (shieldState != 1) {
                                pandaFloatHelper.setArcText(s_url + decrypt_string.decrypt(new int[]{53039}));
                            } else {
                                pandaFloatHelper.setArcText(decrypt_string.decrypt(new int[]{53039}));
                            }
	    	                // Converts 12 dp to pixels; at density 2.0 this gives 24 px.
	    	                float px = 12f * mActivity.getResources().getDisplayMetrics().density;
	    	                pandaFloatHelper.setArcTextStyle(px, Color.WHITE, 1.12f);
	    	                pandaFloatHelper.setArcSweepDeg(-170f);
	    	                pandaFloatHelper.setArcTextHeadToCenter(false);
                            pandaFloatHelper.setOnPandaClickListener(() -> {
                                // The click toast uses the last 12 characters of the full value,
                                // not the trimmed arc text.
                                String last12Chars = getLast12Chars(url.get());
                                String toastText = decrypt_string.decrypt(new int[]{62449,48451,33216,34165,11213,11376}) + last12Chars + decrypt_string.decrypt(new int[]{12166,23599,29744,140,166,166,22235,20270,24877,31825,20270,22786,16830,19849,19056,32463,53383,32038,17215,53383});
                                Toast.makeText(mActivity,toastText,Toast.LENGTH_SHORT).show();
                            });
	    	            }
	    	            // Runs on every posted change, so show always receives the state current
	    	            // on the UI thread.
	    	            pandaFloatHelper.setArcTextKeepUpright(true);
	    	            pandaFloatHelper.show(shieldState);
	    	    	}
	    	    });
    		}
    	}catch (Exception e){
        }
    }

    /**
     *  从字符串中提取最后12位字符
     * 如果字符串长度不足12位，则返回原字符串
     *
     * @param full 完整字符串
     * @return 最后12位字符
     */
    static String getLast12Chars(String full) {
        // Null gives a decrypted constant instead of throwing.
        if (full == null) return decrypt_string.decrypt(new int[]{12821});
        int len = full.length();
        // A 10-character string comes back whole; a 20-character one gives substring(8), indices 8
        // to 19.
        if (len <= 12) {
            return full;
        }
        return full.substring(len - 12);
    }

    /**
     *  从字符串中提取倒数第12位到倒数第5位的8个字符
     * 如果字符串长度不足8位，则返回原字符串
     * 如果字符串长度不足12位，则返回最后8位字符
     * @param full 完整字符串
     * @return 倒数第12位到倒数第5位的字符
     */
    static String getLast12To4Chars(String full) {
        // Null gives a decrypted constant instead of throwing.
        if (full == null) return decrypt_string.decrypt(new int[]{18042});
        int len = full.length();
        // Length 5 returns the string; length 10 returns substring(2), the last 8; length 20
        // returns substring(8, 16), the 8 characters ending 4 before the end. toShieldgo calls
        // this only for lengths over 8, so the first branch is not reached from there.
        if (len < 8) {
            return full;
        } else if (len < 12) {
            return full.substring(len - 8);
        } else {
            return full.substring(len - 12, len - 4);
        }
    }
    
}
