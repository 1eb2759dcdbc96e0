/*
 * A TextView whose typeface comes from the fonts assets at inflation time, chosen by static flags
 * on SplashActivity and the fontType attribute. Under IS_NOE it behaves like the general FiraSans
 * mapping: regular for 0 or 1, bold for 2, italic for 3. Under IS_KTN it leans to bold: fontType
 * 1, 2, 0 and any unknown value all pick the NunitoSans_Bold string, and only 3 picks
 * NunitoSans_Italic. Both constructors call style() after super(). IS_KTN is checked last, so its
 * result wins when both flags are true.
 */
package at.garrador.jagdverband.jagdverband.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;

public class CustomTextViewKTNBold extends TextView {
    String customFont;

    public CustomTextViewKTNBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomTextViewKTNBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    private void style(Context context, AttributeSet attrs) {
        if(SplashActivity.IS_NOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // A missing fontType reads as 0 and takes the default branch.
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.FiraSans_Regular);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.FiraSans_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.FiraSans_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.FiraSans_Regular);
            }
            // Loads fonts/ + resource value + .ttf from assets. The resource value must match an
            // existing file name, or createFromAsset throws.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            // The array goes back to the framework only after the index is read.
            typedArray.recycle();
        }
        if(SplashActivity.IS_KTN) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            // In this block, cases 1 and 2 and the default branch all resolve to the same bold
            // string. For example, fontType absent (0) gives NunitoSans_Bold, and only fontType 3
            // differs.
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.NunitoSans_Bold);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.NunitoSans_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.NunitoSans_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.NunitoSans_Bold);
            }
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            typedArray.recycle();
        }
    }
}
