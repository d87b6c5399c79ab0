/*
 * Extends FavoritesFragment to inflate its layout, bind the recycler view and the empty message,
 * fill the injected application and then call initViews. onCreate registers this fragment as a
 * view-changed listener on its own notifier while init_ runs. onViewCreated fires that notifier,
 * so onViewChanged binds the views and runs initViews before onResume loads the favorites.
 * onDestroyView drops the root and both view references.
 */
package com.normeno.playas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.normeno.playas.PlayasApplication_;
import com.normeno.playas.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FavoritesFragment_
    extends FavoritesFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside init_ goes to whichever notifier is current, so this swap makes
        // it land on onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A null view from the parent means nothing was inflated there, so the favorites layout is
        // inflated here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_favorites, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing these lets the old view hierarchy be released; onViewChanged binds them again
        // when a new view is created.
        recyclerView = null;
        noResults = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = PlayasApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FavoritesFragment_.FragmentBuilder_ builder() {
        return new FavoritesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields must be bound before initViews and the later updateFavorites use them.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view));
        noResults = hasViews.internalFindViewById(R.id.txt_no_results);
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FavoritesFragment_.FragmentBuilder_, FavoritesFragment>
    {


        @Override
        public FavoritesFragment build() {
            FavoritesFragment_ fragment_ = new FavoritesFragment_();
            // Arguments collected by the builder are attached before the fragment is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
