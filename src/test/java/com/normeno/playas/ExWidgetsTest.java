package com.normeno.playas;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.normeno.chocolib.helper.FontFactory;
import com.normeno.chocolib.widget.ExLabel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A custom-font widget takes the font named in its layout from FontFactory; an unknown font
 * keeps the default. ExButton, ExText, ExRadio and ExCheckBox take the same path.
 */
public class ExWidgetsTest extends PlayasTestBase {

    @Test
    public void namedFontIsAppliedAndAnUnknownOneKeepsTheDefault() {
        View row = LayoutInflater.from(app()).inflate(R.layout.view_region_list_item, null);
        TextView name = row.findViewById(R.id.txt_name);
        assertTrue(name instanceof ExLabel);
        assertNotEquals(new TextView(app()).getTypeface(), FontFactory.getInstance().getTypeface(app(), "DejaVuSans.ttf"));
        assertEquals(FontFactory.getInstance().getTypeface(app(), "DejaVuSans.ttf"), name.getTypeface());

        AttributeSet missing = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "missing.ttf").build();
        assertEquals(new TextView(app(), missing).getTypeface(), new ExLabel(app(), missing).getTypeface());
    }
}
