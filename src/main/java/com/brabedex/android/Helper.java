package com.brabedex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static bridge between the game, its native library and Android: ad entry points, text
 * localization from an asset file, and per-package preference storage.
 */
public class Helper {

    /**
     * Always reports a rewarded video as ready, and the show methods below do nothing.
     */
    public static boolean isRewardedVideoAdReady() {
        return true;
    }

    public static void showRewardedAd() {


    }

    public static native void onCompleted();

    public static native void onAdFailed();

    /**
     * Calls the native completion callback directly, without any ad being shown.
     */
    public static void test() {

        onCompleted();
    }

    public static void showBannerAd() {
    }

    public static void showFullscreenAd() {
    }

    public static void showInterstitialAd() {
    }

    /**
     * 是否匹配
     *
     * @param source : 原始文本
     * @param regx   : 正则
     * @return boolean : 是否匹配
     */
    public static boolean isMatch(String source, String regx) {
        // Pattern.matches needs the whole source to match regx; matching only a substring returns
        // false.
        if (Pattern.matches(regx, source)) {
            return true;
        }
        return false;
    }

    /**
     * 获取语言文本
     *
     * @param source       : 原始文本
     * @param orignal      : 匹配文本模式
     * @param localization : 本地化文本
     * @param regx         : 正则
     * @return String : 本地化结果
     */
    public static String getLanguageText(String source, String orignal,
                                         String localization, String regx) {
        // Each match, in the order found, fills the placeholder built from two decoded pieces
        // around its index, starting at 0. For example, the third match fills the placeholder with
        // index 2.
        Matcher matcher = Pattern.compile(regx, Pattern.CASE_INSENSITIVE)
                .matcher(source);
        int count = 0;
        while (matcher.find()) {
            String placeholderStart = decrypt_string.decrypt(new int[]{7725, 86});
            String placeholderEnd = decrypt_string.decrypt(new int[]{54090, 55});
            localization = localization.replace((placeholderStart + count + placeholderEnd),
                    matcher.group(0));
            count++;
        }
        return localization;
    }

    /**
     * 获取本地化文本策略类
     */
    static class LanguageConfig {
        static final int MATCH_TYPE_FULL = 0;
        static final int MATCH_TYPE_PARTIAL = 1;
        static final int MATCH_TYPE_REGX = 2;

        int matchType;
        String orignal;
        String localization;
        String regx;
    }

    /**
     * 查找匹配本地化的文本
     *
     * @param text : 原始文本 return 本地化文本
     */
    private static String findLocalizationText(String text) {
        // The first entry in list order that matches wins. Text that matches nothing is returned
        // unchanged.
        String find = null;
        search:
        for (LanguageConfig config :
                languageConfigList) {
            if (config == null) {
                continue;
            }
            switch (config.matchType) {
                case LanguageConfig.MATCH_TYPE_FULL: {
                    if (text.equalsIgnoreCase(config.orignal)) {
                        find = config.localization;
                        break search;
                    }
                    continue;
                }
                case LanguageConfig.MATCH_TYPE_PARTIAL: {
                    // The text is lowercased before the check, so orignal only matches if it is
                    // stored in lowercase, and the result comes back lowercased too.
                    if (text.toLowerCase().contains(config.orignal)) {
                        find = text.toLowerCase().replace(config.orignal,
                                config.localization);
                        break search;
                    }
                    continue;
                }
                case LanguageConfig.MATCH_TYPE_REGX: {
                    // The whole lowercased text must match orignal. Placeholder values come from
                    // regx run on the original text, so they keep their case.
                    if (Pattern.matches(config.orignal, text.toLowerCase())) {
                        String placeholderStart = decrypt_string.decrypt(new int[]{52674, 185});
                        String placeholderEnd = decrypt_string.decrypt(new int[]{16246, 11});
                        Matcher matcher = Pattern.compile(config.regx, Pattern.CASE_INSENSITIVE).matcher(text);
                        String localValue = config.localization;
                        int count = 0;
                        while (matcher.find()) {
                            localValue = localValue.replace((placeholderStart + count
                                    + placeholderEnd), matcher.group(0));
                            count++;
                        }
                        // Returns at once, skipping the fallback to the unchanged text.
                        return localValue;
                    }
                    continue;
                }
            }
        }

        if (find == null) {
            find = text;
        }

        return find;
    }

    private static List<LanguageConfig> languageConfigList = new ArrayList<LanguageConfig>();

    /**
     * Each line holds type, original, localization and, for regex entries, a regex. Lines with
     * fewer than three fields or an empty localization are skipped. If the asset cannot be opened
     * the list stays empty. A bad line, such as a non-numeric type or a regex entry without a
     * fourth field, stops parsing, and entries added before it are kept.
     */
    private static void parseLanguageFile(Context context) {

        String replacement = decrypt_string.decrypt(new int[]{6416, 26});
        String storedSequence = decrypt_string.decrypt(new int[]{64130, 222, 236});
        InputStream languageStream = null;
        BufferedReader br = null;
        try {
            AssetManager assetMng = context.getResources().getAssets();
            String fileName = decrypt_string.decrypt(new int[]{42199, 164, 163, 165, 190, 185, 176, 249, 163, 175, 163});
            languageStream = assetMng.open(fileName);
            InputStreamReader reader = new InputStreamReader(languageStream);
            br = new BufferedReader(reader);

        } catch (Exception openExe) {
            openExe.printStackTrace();
            return;
        }

        String lineStr = null;
        while (true) {
            try {
                lineStr = br.readLine();
                if (lineStr == null) {
                    break;
                }
                String separator = decrypt_string.decrypt(new int[]{65233, 141, 173, 141, 173});
                String[] splits = lineStr.split(separator);
                if (splits.length < 3 || TextUtils.isEmpty(splits[2])) {
                    continue;
                }

                LanguageConfig config = new LanguageConfig();
                config.matchType = Integer.valueOf(splits[0]);
                // The decoded stored sequence is replaced by its replacement in both text fields
                // before storing.
                config.orignal = splits[1].replace(storedSequence, replacement);
                config.localization = splits[2].replace(storedSequence, replacement);
                if (config.matchType == LanguageConfig.MATCH_TYPE_REGX) {
                    config.regx = splits[3];
                }

                languageConfigList.add(config);
            } catch (Exception exe) {
                exe.printStackTrace();
                break;
            }
        }
        try {
            br.close();
        } catch (Exception e) {
        }
    }

    /**
     * 取得本地化的文本 如果不存在，原样返回
     *
     * @param textName : 原始文本
     * @return 本地化文本
     */
    public static String getText(String textName) {
        // Logs the input next to its result, so misses show up in the log as unchanged text.
        String localizationText = findLocalizationText(textName);
        String inputLabel = decrypt_string.decrypt(new int[]{48393, 102, 101, 109, 51});
        String resultLabel = decrypt_string.decrypt(new int[]{3406, 110, 32, 43, 57, 116});
        Logger.log(inputLabel + textName + resultLabel + localizationText);
        return localizationText;
    }

    /**
     * Lines are joined with no separator. Any failure returns whatever was read up to that point.
     */
    private static String getFromAssets(Context context, String fileName) {
        String result = decrypt_string.decrypt(new int[]{31802});
        try {
            InputStreamReader inputReader = new InputStreamReader(context
                    .getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
        }
        return result;
    }

    public static native void setApp(Context context);
    public static native void setApp2(Object context);

    /**
     * The language table is read first, on the calling thread. Native setup runs on a new thread,
     * so it may not be finished when init returns. setApp always runs before setApp2.
     */
    public static void init(final Context context) {
        parseLanguageFile(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                setApp(context);
                setApp2(context);
            }
        }).start();

    }

    /**
     * The file name is the package name plus a decoded suffix. commit writes synchronously.
     */
    public static void saveUserInfo(Context context, String key, int value) {
        String packageName = context.getPackageName();
        String preferenceName = packageName + decrypt_string.decrypt(new int[]{46015, 145, 201, 141, 145, 207, 211,
                222, 198, 218, 205, 207, 205, 218, 217, 204});
        SharedPreferences preferences = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static long getUserInfo(Context context, String key) {
        String packageName = context.getPackageName();
        String preferenceName = packageName + decrypt_string.decrypt(new int[]{56847, 33, 121, 61, 33, 127, 99,
                110, 118, 106, 125, 127, 125, 106, 105, 124});
        SharedPreferences preferences = context.getSharedPreferences(
                preferenceName, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

}
