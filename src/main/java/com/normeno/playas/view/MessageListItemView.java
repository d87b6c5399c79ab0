/*
 * Shows one beach comment as a row: the message text, the date it was added, the user's name, and
 * an avatar when the user id carries one. The avatar view is cleared when there is none, so a
 * reused row does not keep the previous image.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.chocolib.list.BindableView;
import com.normeno.playas.R;
import com.normeno.playas.model.BeachComment;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_message)
public class MessageListItemView extends BindableView<BeachComment> {
    @ViewById(R.id.img_user)
    public ImageView imgUser;
    @ViewById(R.id.txt_message_date)
    public TextView txtDateAdded;
    @ViewById(R.id.txt_message)
    public TextView txtMessage;
    @ViewById(R.id.txt_message_user_name)
    public TextView txtMessageUser;

    public void bind(BeachComment item, int position, int total) {
        this.txtMessage.setText(item.getMessage());
        // getDateAdded is read as epoch milliseconds and formatted as day/month/year with a
        // 24-hour clock, in the default locale and time zone. For example, 0 in UTC shows
        // 01/01/1970 00:00:00.
        this.txtDateAdded.setText(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(item.getDateAdded())));
        this.txtMessageUser.setText(item.getUserName());
        // The user id may carry the avatar URL after a ';'
        if (item.getUserId().split(";").length > 1) {
            // Only the second ';'-separated piece is loaded; any pieces after it are ignored.
            Picasso.with(getContext()).load(item.getUserId().split(";")[1]).into(this.imgUser);
        } else {
            // A null bitmap clears any avatar left from an earlier comment in this reused row.
            this.imgUser.setImageBitmap(null);
        }
    }

    public MessageListItemView(Context context) {
        super(context);
    }

    public MessageListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
