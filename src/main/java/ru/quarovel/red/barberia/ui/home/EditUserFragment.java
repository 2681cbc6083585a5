/*
 * Lets the signed-in user edit their name, email, phone and photo. onCreateView asks
 * DataRepository for the stored user and fills the fields from it. Picking a photo reads the
 * chosen content into memory, Base64-encodes it and uploads it. Saving sends a new UserEntity
 * built from the fields plus the stored device id, user key and photo. Every network reply goes
 * through setData, which chains the steps: a finished upload triggers a user-info fetch, whose
 * result is stored locally and drawn, and a finished data update is stored locally and closes the
 * screen.
 */
package ru.quarovel.red.barberia.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.personalarea.UserInfo;

public class EditUserFragment extends BaseFragment {
    /**
     * Request code passed to the picker so that onActivityResult can tell its result from any
     * other.
     */
    private static final int PICK_PHOTO = 300;

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Set only inside the getUserObject callback and null until then; the upload and save paths
     * both read it.
     */
    private UserEntity user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);
        ButterKnife.bind(this, view);
        // The fields are filled when the repository hands back the stored user, and the cast
        // assumes that object is a UserEntity.
        DataRepository.getInstance().getUserObject(object -> {
            user = (UserEntity) object;
            etName.setText(user.getName());
            etEmail.setText(user.getEmail());
            etPhone.setText(user.getPhone());
            Glide.with(this).load(user.getPhoto()).into(ivPhoto);
        });
        return view;
    }

    @OnClick(R.id.iv_photo)
    public void onPhotoClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data is ignored, so nothing is uploaded.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the whole image into memory 8192 bytes at a time, so the upload size is
                // the full file size; the loop ends when read returns -1 at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                // NO_WRAP yields one Base64 line with no newlines; the reply enters setData as
                // UPLOAD_USER_PHOTO.
                RestRepository.getInstance().uploadUserPhoto(user, Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                        .observe(this, this::setData);
            } catch (IOException e) {
                // A read failure from the content resolver is shown with the same toast as a
                // network error.
                showToast(R.string.network_error);
            }
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // Only the name is required; email and phone are sent trimmed even when empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.empty_name);
            return;
        }
        // The photo is copied from the stored user because it changes only through the separate
        // upload path.
        RestRepository.getInstance().updateUserData(new UserEntity(user.getDeviceId(), user.getUserKey(),
                etEmail.getText().toString().trim(), etPhone.getText().toString().trim(), name, user.getPhoto()))
                .observe(this, this::setData);
    }

    /**
     * LOADING shows the progress bar; SUCCESS hides it and branches on the request type; ERROR
     * hides it and shows a toast.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case UPDATE_USER_DATA:
                        // The null callback means nothing runs after the local save; the screen
                        // closes right away.
                        DataRepository.getInstance().updateUser((UserInfo) response.getObject(), null);
                        finish();
                        break;

                    case UPLOAD_USER_PHOTO:
                        // After the upload, the user info is fetched again; that reply comes back
                        // here as GET_USER_INFO.
                        RestRepository.getInstance().getUserInfo(user).observe(this, this::setData);
                        break;

                    case GET_USER_INFO:
                        // The callback receives the updated stored entity, and its photo is loaded
                        // into the image view.
                        DataRepository.getInstance().updateUser((UserInfo) response.getObject(), object ->
                                Glide.with(this).load(((UserEntity) object).getPhoto()).into(ivPhoto));
                        break;
                }
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }
}
