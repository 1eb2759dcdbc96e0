/*
 * A TextView that picks its typeface while being inflated from XML, combining static flags on
 * SplashActivity with the fontType attribute of the CustomFontTextView styleable. Both
 * constructors pass through the same style() step once the superclass has read the attributes.
 * IS_NOE selects among FiraSans string resources and IS_KTN among NunitoSans ones. The selected
 * string names a .ttf file in the fonts asset folder. With neither flag set nothing changes, and
 * with both set the IS_KTN typeface is applied last.
 */
package at.garrador.jagdverband.jagdverband.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import at.garrador.jagdverband.jagdverband.R;
import at.garrador.jagdverband.jagdverband.SplashActivity;

public class CustomTextView extends TextView {
    String customFont;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        style(context, attrs);
    }

    private void style(Context context, AttributeSet attrs) {
        if(SplashActivity.IS_NOE) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            // Index 1 and index 0, which is returned when the attribute is missing, both resolve
            // to the regular string. 2 resolves to bold and 3 to italic.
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
            // The string resource value doubles as the asset file name, so fonts/ + value + .ttf
            // must exist in the assets folder or createFromAsset throws.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            // Recycled after the single read; reading from the array after this point is not
            // allowed.
            typedArray.recycle();
        }
        // Not an else branch, so this block runs whenever IS_KTN is true and replaces any typeface
        // the IS_NOE block set.
        if(SplashActivity.IS_KTN) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            int fontIndex = typedArray.getInteger(R.styleable.CustomFontTextView_fontType, 0);
            switch (fontIndex) {
                case 1:
                    customFont = getResources().getString(R.string.NunitoSans_Regular);
                    break;
                case 2:
                    customFont = getResources().getString(R.string.NunitoSans_Bold);
                    break;
                case 3:
                    customFont = getResources().getString(R.string.NunitoSans_Italic);
                    break;
                default:
                    customFont = getResources().getString(R.string.NunitoSans_Regular);
            }
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont + ".ttf");
            setTypeface(font);
            typedArray.recycle();
        }
    }
}
