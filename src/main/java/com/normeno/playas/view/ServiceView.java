/*
 * Shows one service as a row with its title and a status icon. bind picks a check or close icon
 * from isEnabled and tints it to match. The row has no click handler.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.R;
import com.normeno.playas.model.ServiceItem;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_service_item)
public class ServiceView extends BindableView<ServiceItem> {

    @ViewById(R.id.txt_name)
    public
    TextView txtName;
    @ViewById(R.id.img_status)
    public
    ImageView imgStatus;

    public ServiceView(Context context) {
        super(context);
    }

    public ServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(ServiceItem service, int position, int total) {
        super.bind(service, position, total);
        // Enabled services get the check outline and disabled ones get the close outline.
        if (service.isEnabled())
            imgStatus.setImageResource(R.drawable.check_circle_outline);
        else
            imgStatus.setImageResource(R.drawable.close_circle_outline);
        txtName.setText(service.getTitle());
        // Enabled services use the tint rgb(80,200,80), and disabled ones use the grey
        // rgb(200,200,200) because its three channels are equal.
        imgStatus.setColorFilter(service.isEnabled()?Color.rgb(80,200,80):Color.rgb(200,200,200));
    }
}
