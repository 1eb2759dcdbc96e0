/*
 * Builds styled, clickable text for a TextView: it attaches the next click handler to the first
 * occurrence of each given phrase, bolds and recolours the first occurrence of each bold phrase,
 * then sets the text with link movement so taps reach the spans.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;

public class SpannableStringHelper {
    public static TextView createLink(Context context, TextView tv, String text, String[] elements, ClickableSpan[] linknames, String[] bolds) {

        SpannableString spannableString = new SpannableString(text);

        int index =0;
        int end = 0;
        // next link span to use; advances only for elements found in the text
        int linkIndex = 0;
        for (String substring : elements) {

            // Only the first occurrence is marked; with elements {"A","B","C"} and "B" absent, "A"
            // gets linknames[0] and "C" gets linknames[1].
            index = text.indexOf(substring);

            if (index != -1) {
                end = index + substring.length();
                spannableString.setSpan(linknames[linkIndex], index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkIndex++;
            }
        }

        for (String bold : bolds) {
            index = text.indexOf(bold);
            if (index != -1) {
                end = index + bold.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),index, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                // The getColor overload taking a theme exists from API 23 (M); older devices use
                // the single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor, null)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor)), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }


        }


        tv.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would show but not respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return tv;
    }
}
