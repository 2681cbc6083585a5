/*
 * Shows the home screen with two actions: entry opens TypeOfServiceEntryFragment in the activity's
 * content container, and call dials a salon. Calling reads a number array. With several numbers
 * the user picks a salon from a dialog, and with one the call starts at once. Without the
 * CALL_PHONE permission it asks for it, and a grant runs showNumberList again rather than placing
 * the call directly.
 */
package ru.quarovel.red.barberia.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        Glide.with(this).load(R.drawable.background_main).apply(new RequestOptions().centerCrop()).into(ivBg);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @OnClick(R.id.btn_entry)
    public void showDialogChoose() {
        // The chooser is put in the activity's root content view, not in the container that holds
        // this fragment.
        showFragment(android.R.id.content, new TypeOfServiceEntryFragment(), "", false, true);
    }

    @OnClick(R.id.btn_call)
    public void onCallClick() {
        showNumberList();
    }

    /**
     * Request code that ties the permission request in showNumberList to the callback below.
     */
    private static final int CALL_ID = 112;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since a single permission is requested; a denial does
        // nothing.
        if (requestCode == CALL_ID)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showNumberList();
    }

    public void showNumberList() {
        final String phoneNumbers[] = getResources().getStringArray(R.array.salons_number_phone);
        if (phoneNumbers.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Names and numbers are parallel arrays and the tapped index picks the number: tapping
            // the second name (which = 1) dials "tel:" + phoneNumbers[1], so both arrays must keep
            // the same order.
            builder.setItems(R.array.salons_name_phone, (dialog, which) -> {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers[which]));
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
                } else {
                    startActivity(callIntent);
                }
            });
            builder.create().show();
        } else {
            // With a single number no dialog is shown and the number at index 0 is dialled.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumbers[0]));
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
            } else {
                startActivity(callIntent);
            }
        }
    }
}
