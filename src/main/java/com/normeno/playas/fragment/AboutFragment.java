/*
 * Fragment whose contact button opens the user's choice of email app with recipient, subject and
 * body filled in.
 */
package com.normeno.playas.fragment;

import android.content.Intent;
import android.net.Uri;

import com.normeno.playas.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends BaseFragment {

    @Click(R.id.btn_contact)
    public void clickContact(){
        // ACTION_SENDTO with a mailto URI narrows the candidate apps to those that handle email
        // links; the extras supply recipient, subject and body text.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:contact@beachapp.example"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@beachapp.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Mensaje desde playas");
        intent.putExtra(Intent.EXTRA_TEXT, "Introduce aquí tu mensaje");

        // Wrapping in a chooser shows the app picker even when the user has a default email app.
        startActivity(Intent.createChooser(intent, "Send Email"));
    }
}
