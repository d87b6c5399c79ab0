/*
 * Settings screen whose layout, fragment_settings, is named in its @EFragment annotation.
 */
package com.normeno.playas.fragment;

import com.normeno.playas.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_settings)
public class SettingsFragment extends BaseFragment {
}
