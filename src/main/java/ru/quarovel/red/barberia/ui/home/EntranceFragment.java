/*
 * Shows the entry screen with a center-cropped background and two buttons, sign in and sign up,
 * that both open SignActivity for a result under request code 200 and differ only in the
 * IS_SIGN_IN flag. When that activity returns result code 200 with a USER parcelable, the fragment
 * shows UserInfoFragment for that user. Each resume recolors the host's bottom navigation to the
 * home colors, so the host must be a HomeActivity or the cast fails.
 */
package ru.quarovel.red.barberia.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.ui.home.sign.SignActivity;

public class EntranceFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrance, container, false);
        ButterKnife.bind(this, view);
        Glide.with(this).load(R.drawable.background_main).apply(new RequestOptions().centerCrop()).into(ivBg);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, and the user is read from the
        // extras twice: once to test it for null and once to pass it on.
        if(resultCode == 200
                && data.getExtras() != null && data.getExtras().getParcelable(Extra.USER.name()) != null)
            showFragment(UserInfoFragment.newInstance((UserEntity) data.getExtras().getParcelable(Extra.USER.name())),
                    "", true, false);
    }

    @OnClick(R.id.btn_sign_in)
    public void onSignInClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        // true selects sign-in mode; onSignUpClick sends false to the same activity with the same
        // request code.
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    @OnClick(R.id.btn_sign_up)
    public void onSignUpClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }
}
