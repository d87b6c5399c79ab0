/*
 * An EditText whose font is named by the ExText_customFont attribute: inflating it from XML
 * resolves that name through the shared FontFactory and applies the typeface. The work is skipped
 * in the layout editor, and the default font stays when no name or typeface is available.
 */
package com.normeno.chocolib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.normeno.chocolib.helper.FontFactory;
import com.normeno.playas.R;

public class ExText extends EditText {

    public ExText(Context context) {
        super(context);
    }

    public ExText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ExText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExText, 0, 0);
        String fontName = a.getString(R.styleable.ExText_customFont);
        a.recycle();

        if (fontName == null || fontName.equals("")) return;

        Typeface typeface = FontFactory.getInstance().getTypeface(context, fontName);
        // A null result from the factory leaves the current typeface in place instead of clearing
        // it.
        if (typeface != null) setTypeface(typeface);
    }

}
