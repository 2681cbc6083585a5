/*
 * Phone-number sign-in or sign-up in two steps on one screen. An intent extra picks the mode, and
 * sign-in hides the name field and sends a null name. The first Send, while the code field is
 * hidden, registers the phone; on success the code field appears and the next Send activates with
 * phone and code. After activation, the returned user key, this device id, the phone and the name
 * are saved locally, and the saved entity is returned to the caller with result code 200.
 */
package ru.quarovel.red.barberia.ui.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.UUID;

import ru.quarovel.red.barberia.BaseActivity;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.sign.request.ActivateByPhoneRequest;
import ru.quarovel.red.barberia.network.model.sign.request.RegisterByPhoneResponse;
import ru.quarovel.red.barberia.network.model.sign.response.ActivateDevice;

public class SignActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * A new random id for each activity instance; the register and activate calls both use this
     * field, so they carry the same id, while a recreated instance gets a new one.
     */
    private final String deviceId = UUID.randomUUID().toString();
    private boolean isSignIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // If the extra is missing, the default of true means sign-in, and the name field is
        // hidden.
        isSignIn = getIntent().getBooleanExtra(Extra.IS_SIGN_IN.name(), true);
        etName.setVisibility(isSignIn ? View.GONE : View.VISIBLE);
    }

    /**
     * In sign-in mode this gives null, so neither the request nor the stored user carries a name.
     */
    private String getName() {
        return isSignIn ? null : etName.getText().toString().trim();
    }

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.empty_phone, Toast.LENGTH_SHORT).show();
        } else if (etCode.getVisibility() != View.VISIBLE) {
            RestRepository.getInstance().registerByPhone(deviceId, new RegisterByPhoneResponse(phone, getName()))
                    .observe(this, this::setData);
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.empty_code, Toast.LENGTH_SHORT).show();
        } else {
            RestRepository.getInstance().activateByPhone(deviceId, new ActivateByPhoneRequest(phone, code))
                    .observe(this, this::setData);
        }
    }

    /**
     * LOADING has no case here, so no progress is shown during requests.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case SUCCESS:
                switch (response.getTypeResponse()) {
                    case REGISTER_BY_PHONE:
                        // Showing the code field switches onSendClick over to the activation step.
                        etCode.setVisibility(View.VISIBLE);
                        break;

                    case ACTIVATE_BY_PHONE:
                        // Email and photo are stored as null; only the key, device id, phone and
                        // name are known at this point.
                        UserEntity user = new UserEntity(deviceId, ((ActivateDevice) response.getObject()).getUserKey(),
                                null, etPhone.getText().toString().trim(), getName(), null);
                        DataRepository.getInstance().saveUser(user, object -> {
                            // The result code is 200 and not RESULT_OK (-1), so callers must
                            // compare against 200.
                            setResult(200, new Intent().putExtra(Extra.USER.name(), (UserEntity) object));
                            finish();
                        });
                        break;
                }
                break;

            case ERROR:
                // Once the code field is visible, every error, including a failed connection, is
                // reported as a wrong code.
                Toast.makeText(this, etCode.getVisibility() == View.VISIBLE ? R.string.wrong_code : R.string.network_error,
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
