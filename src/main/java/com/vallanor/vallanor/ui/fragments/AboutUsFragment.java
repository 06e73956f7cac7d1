/*
 * About-us screen: inflates its layout, wires six clickable views to one onClick, and turns each
 * click into an outside action. The logo, the social icons and the web text open fixed pages in a
 * browser, the email text opens a mail chooser, and the phone text asks the host BaseActivity to
 * open the dialer.
 */
package com.vallanor.vallanor.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallanor.vallanor.R;
import com.vallanor.vallanor.ui.baseclass.BaseActivity;
import com.vallanor.vallanor.ui.baseclass.BaseFragment;

public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    //Views
    private ImageView ivGarageCoders;
    private ImageView ivFacebook;
    private ImageView ivTwitter;
    private TextView txtEmail;
    private TextView txtWeb;
    private TextView txtPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in the inherited field v, which initViews reads, so it must be set
        // before that call.
        v = inflater.inflate(R.layout.fragment_about_us, container, false);

        initViews();
        // Runs after initViews, since the listeners are set on the views it looked up.
        initListeners();

        return v;
    }

    private void initViews() {
        this.ivGarageCoders = (ImageView) v.findViewById(R.id.ivGarageCoders);
        this.ivFacebook = (ImageView) v.findViewById(R.id.ivFacebook);
        this.ivTwitter = (ImageView) v.findViewById(R.id.ivTwitter);
        this.txtEmail = (TextView) v.findViewById(R.id.txtEmail);
        this.txtWeb = (TextView) v.findViewById(R.id.txtWeb);
        this.txtPhone = (TextView) v.findViewById(R.id.txtPhone);
    }

    private void initListeners() {
        ivGarageCoders.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivTwitter.setOnClickListener(this);
        txtEmail.setOnClickListener(this);
        txtWeb.setOnClickListener(this);
        txtPhone.setOnClickListener(this);
    }

    /**
     * Maps a position to a fixed page: 0 and 1 are web sites, 2 and 3 are social pages; onClick is
     * the only caller and uses only these four.
     */
    private void openLink(int position) {
        String link = "";

        switch (position) {
            case 0:
                link = "http://www.developer.example";
                break;
            case 1:
                link = "http://www.company.example";
                break;
            case 2:
                link = "https://www.facebook.com/ExamplePage?fref=ts";
                break;
            case 3:
                link = "https://twitter.com/ExampleAccount";
                break;
        }

        // Opened with ACTION_VIEW, so the system picks the browser or the app that handles the
        // link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(browserIntent);
    }

    @Override
    public void onClick(View v) {
        // The v here is the clicked view and shadows the root field. Positions do not follow view
        // order: txtWeb opens 1 and ivGarageCoders opens 0.
        switch (v.getId()) {
            case R.id.ivGarageCoders:
                openLink(0);
                break;
            case R.id.txtEmail:
                sendEmail();
                break;
            case R.id.ivFacebook:
                openLink(2);
                break;
            case R.id.ivTwitter:
                openLink(3);
                break;
            case R.id.txtWeb:
                openLink(1);
                break;
            // The host must be a BaseActivity; its makeCall opens the dialer with the app's fixed
            // number.
            case R.id.txtPhone:
                ((BaseActivity) getActivity()).makeCall();
                break;

        }
    }

    /**
     * Same pattern as BaseFragment.sendEmailTo, but with a fixed address and its own subject and
     * body.
     */
    private void sendEmail() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setData(Uri.parse("mailto:"));
        mIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
        mIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Soporte vallanor");
        mIntent.putExtra(Intent.EXTRA_TEXT, "Contacto\n\n");

        //Send mail
        if (mIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(Intent.createChooser(mIntent, "Enviar correo con..."));
        } else {
            Toast.makeText((BaseActivity) getActivity(), "No cuentas con alguna aplicación para enviar correo", Toast.LENGTH_LONG).show();
        }
    }
}
