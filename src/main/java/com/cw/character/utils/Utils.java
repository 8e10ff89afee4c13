/*
 * Static helpers that reduce a URL to its scheme and host, build a favicon address from that, and
 * colour the two halves of a concatenated string with separate foreground spans.
 */
package com.cw.character.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.net.MalformedURLException;
import java.net.URL;

public class Utils {

    public static String getHost(String url){
        String host = url;
        try {
            URL loc = new URL(url);
            host = loc.getProtocol() + "://" + loc.getHost();
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * Reduces the URL the same way as getHost, then appends "/favicon.ico". A malformed input is
     * returned as-is, without the suffix.
     */
    public static String getIcon(String url){
        String host = url;
        try {
            URL loc = new URL(url);
            host = loc.getProtocol() + "://" + loc.getHost();
            host = host + "/favicon.ico";
        } catch (MalformedURLException e) {
        }
        return host;
    }

    /**
     * 对字母和编码两段字符串分别设置SpannableString中的文字颜色
     * @param foregroundColor 字母颜色
     * @param alphabet  字母 源字符串
     * @param backColor 编码颜色
     * @param code 编码 源字符串
     * @return
     */
    public static SpannableString getSpan(int foregroundColor,int backColor,String alphabet,String code){
        SpannableString spanString=new SpannableString(alphabet+code);
        //设置字母颜色
        ForegroundColorSpan colorSpanA = new ForegroundColorSpan(foregroundColor);
        // The first span covers [0, alphabet.length()) and the second covers [alphabet.length(),
        // total length). For alphabet "AB" and code "12" that is 0–2 and 2–4.
        spanString.setSpan(colorSpanA,0 , alphabet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置Code颜色
        ForegroundColorSpan colorSpanCode = new ForegroundColorSpan(backColor);
        spanString.setSpan(colorSpanCode, alphabet.length(), (alphabet+code).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
