/*
 * A CheckBox that takes its font from layout XML by reading the customFont attribute of the
 * ExButton styleable, so it accepts the same attribute as ExButton. The constructors with an
 * AttributeSet look the name up through the shared FontFactory and apply the returned Typeface, if
 * there is one.
 */
package com.normeno.chocolib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.normeno.chocolib.helper.FontFactory;
import com.normeno.playas.R;

public class ExCheckBox extends CheckBox {

    public ExCheckBox(Context context) {
        super(context);
    }

    public ExCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public ExCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, which keeps the default font there.
        if (isInEditMode()) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExButton, 0, 0);
        String fontName = a.getString(R.styleable.ExButton_customFont);
        a.recycle();

        if (fontName == null || fontName.equals("")) return;

        Typeface typeface = FontFactory.getInstance().getTypeface(context, fontName);
        if (typeface != null) setTypeface(typeface);
    }

}
