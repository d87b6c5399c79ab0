/*
 * A RelativeLayout for typing a beach comment, built on the view_input_message layout. The
 * ViewInputMessage_ subclass fills the @App and @ViewById fields: app in its constructor, and
 * txtMessageText once the layout is inflated. getMessage reads the text box, and userId is held
 * alongside it for callers to set and read.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.normeno.playas.PlayasApplication;
import com.normeno.playas.R;
import com.normeno.playas.model.BeachComment;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_input_message)
public class ViewInputMessage extends RelativeLayout {

    @App
    PlayasApplication app;

    @ViewById(R.id.txt_message_text)
    EditText txtMessageText;

    private String userId;

    public ViewInputMessage(Context context) {
        super(context);
    }

    public ViewInputMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInputMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewInputMessage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns a fresh BeachComment holding only the current text, and userId is not copied onto
     * it. txtMessageText must already be bound by inflation, or this throws NullPointerException.
     * An empty box gives an empty message.
     */
    public BeachComment getMessage() {
        BeachComment beachComment = new BeachComment();
        beachComment.setMessage(txtMessageText.getText().toString());
        return beachComment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
