/*
 * Adds construction, a single inflation of the view_input_message layout, and field injection to
 * ViewInputMessage. init_, run by every constructor, registers this object on its own notifier and
 * sets app from PlayasApplication_.getInstance(), so app is usable right after construction.
 * onFinishInflate inflates the layout and fires the notifier, whose callback onViewChanged binds
 * txtMessageText, and that field is null until then. The build methods do both steps for views
 * created in code.
 */
package com.normeno.playas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewInputMessage_
    extends ViewInputMessage
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one pass even when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ViewInputMessage_(Context context) {
        super(context);
        init_();
    }

    public ViewInputMessage_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ViewInputMessage_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public ViewInputMessage_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    public static ViewInputMessage build(Context context) {
        // Calling onFinishInflate here means the returned view is already inflated and bound
        // before the caller sees it.
        ViewInputMessage_ instance = new ViewInputMessage_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewInputMessage build(Context context, AttributeSet attrs) {
        ViewInputMessage_ instance = new ViewInputMessage_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewInputMessage build(Context context, AttributeSet attrs, int defStyle) {
        ViewInputMessage_ instance = new ViewInputMessage_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static ViewInputMessage build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        ViewInputMessage_ instance = new ViewInputMessage_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_input_message, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previously current notifier is saved and restored after registering, so a view built
        // inside another one registers only on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = PlayasApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast throws ClassCastException if txt_message_text is not an EditText in the layout,
        // and the field stays null if that id is absent.
        txtMessageText = ((EditText) hasViews.internalFindViewById(R.id.txt_message_text));
    }

}
