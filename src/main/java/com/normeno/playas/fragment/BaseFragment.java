/*
 * Common fragment base whose updateComments hook does nothing unless overridden.
 */
package com.normeno.playas.fragment;

import androidx.fragment.app.Fragment;

import com.normeno.playas.events.CommentsUpdated;

public class BaseFragment extends Fragment {

    public void updateComments(CommentsUpdated event) {}

}
