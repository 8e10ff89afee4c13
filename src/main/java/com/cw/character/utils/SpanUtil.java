/*
 * Builds SpannableStrings that highlight given substrings. linkStr makes each search string
 * clickable in a fixed color and reports its list index to a listener. colorStr only colors the
 * first match. A missing substring makes setSpan throw on the -1 start; the exception is caught,
 * so that string is skipped.
 */
package com.cw.character.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

public class SpanUtil {

    /**
     * Static and global: once set, it applies to every later linkStr call until it is changed
     * again.
     */
    private static boolean isSearchMore;

    public static void setIsSearchMore(boolean isSearchMore) {
        SpanUtil.isSearchMore = isSearchMore;
    }

    /**
     * Matches search strings in list order. Clicking a match of searchstr.get(i) calls
     * onClickInPosition(i).
     */
    public static SpannableString linkStr(String allstr, List<String> searchstr, spanClickListener listener) {
        SpannableString spanString = new SpannableString(allstr);
        for (int i = 0; i < searchstr.size(); i++) {
            searchStr(spanString, searchstr.get(i), 0, listener, i);
        }
        return spanString;

    }

    private static void searchStr(SpannableString spanString, String searchstr, int index, spanClickListener listener, int pos) {

        try {
            // indexOf returns -1 when there is no match, so the setSpan call below fails and the
            // catch block ends the search for this string.
            int start = spanString.toString().indexOf(searchstr, index);


            int end = start + searchstr.length();
            setClickStr(spanString,start, end, listener, pos);
            if (isSearchMore) {
                // With isSearchMore, the search recurses from the end of the last match. For "ab
                // ab" and "ab" this gives spans [0,2) and [3,5); without it, only [0,2).
                if (spanString.toString().indexOf(searchstr,end ) > 0) {
                    searchStr(spanString, searchstr, end, listener, pos);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void setClickStr(SpannableString spanString, int from, int to, spanClickListener listener, int pos) {

        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if (listener != null) {
                    listener.onClickInPosition(pos);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super skips the default link color and underline, so the
                // ForegroundColorSpan set next decides the color.
                ds.setUnderlineText(false);    //去掉超链接下面默认的下划线
            }
        }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffA7E5C9")), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    public static SpannableString colorStr(String allstr, String searchstr, int color) {
        SpannableString spanString = new SpannableString(allstr);
        searchStr(spanString, searchstr, color);
        return spanString;

    }

    private static void searchStr(SpannableString spanString, String searchstr, int color) {

        try {
            // Only the first occurrence is colored; the color argument is a resolved color int,
            // not a resource id.
            int start = spanString.toString().indexOf(searchstr);

            int end = start + searchstr.length();

            setColorStr(spanString, start, end, color);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private static void setColorStr(SpannableString spanString, int from, int to, int color) {
        spanString.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    public interface spanClickListener {
        public void onClickInPosition(int pos);
    }
}
