/*
 * A final subclass that inflates view_message into MessageListItemView and finds its four child
 * views. Each constructor registers this view with its own change notifier, swapping that notifier
 * in only for the registration and then putting the previous one back. onFinishInflate inflates
 * the layout once, guarded by a flag, and notifies, which runs onViewChanged to assign the text
 * and image fields that bind writes to. It attaches no click listeners. The build factories call
 * onFinishInflate themselves, so a view made in code can be bound at once.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListItemView_ extends MessageListItemView implements HasViews, OnViewChangedListener {
    /**
     * Prevents inflating a second time if onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessageListItemView_(Context context) {
        super(context);
        init_();
    }

    public MessageListItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MessageListItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MessageListItemView build(Context context) {
        MessageListItemView_ instance = new MessageListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The registration goes to whichever notifier is current, so this instance's notifier is
        // current only for that call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_message, this);
            // Notifying here fills the fields before super.onFinishInflate and before any bind.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static MessageListItemView build(Context context, AttributeSet attrs) {
        MessageListItemView_ instance = new MessageListItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static MessageListItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        MessageListItemView_ instance = new MessageListItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * These assignments must run before bind, which writes to all four fields without checking for
     * null.
     */
    public void onViewChanged(HasViews hasViews) {
        this.txtMessage = (TextView) hasViews.internalFindViewById(R.id.txt_message);
        this.txtMessageUser = (TextView) hasViews.internalFindViewById(R.id.txt_message_user_name);
        this.txtDateAdded = (TextView) hasViews.internalFindViewById(R.id.txt_message_date);
        this.imgUser = (ImageView) hasViews.internalFindViewById(R.id.img_user);
    }
}
