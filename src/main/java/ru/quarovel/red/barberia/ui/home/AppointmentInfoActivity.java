/*
 * Shows the details of one appointment passed in through the Intent and lets the user cancel it.
 * Cancelling calls the server through RestRepository and closes the screen with result code 200
 * when the call succeeds, so the calling screen can refresh.
 */
package ru.quarovel.red.barberia.ui.home;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.quarovel.red.barberia.BaseActivity;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.ui.adapter.ServiceUserAdapter;

public class AppointmentInfoActivity extends BaseActivity {

    @BindView(R.id.tv_salon)
    TextView tvSalon;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private ServiceHistory serviceHistory;
    private UserEntity user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, which has already set the content view, or the views
        // would not be found.
        ButterKnife.bind(this);
        // Extras are looked up by the enum constant names. Both must be present: serviceHistory is
        // used at once, and user is needed for the cancel call.
        serviceHistory = getIntent().getParcelableExtra(Extra.SERVICE_INFO.name());
        user = getIntent().getParcelableExtra(Extra.USER.name());
        tvSalon.setText(serviceHistory.getSalon().getName());
        tvMaster.setText(serviceHistory.getMaster().getName());
        tvServices.setText(ServiceUserAdapter.getTitles(serviceHistory));
        tvDate.setText(serviceHistory.getDate());
        tvTime.setText(serviceHistory.getTime());
        // Price is shown followed by a fixed currency suffix, for example 1200 becomes "1200 р.".
        tvPrice.setText(serviceHistory.getPrice() + " р.");
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Each tap starts a new call and adds a new observer tied to this activity's lifecycle.
        RestRepository.getInstance().deleteServices(user, serviceHistory.getId()).observe(this, response -> {
            // Statuses other than SUCCESS and ERROR cause no action, so the screen stays open
            // while a call is in progress.
            if (response.getNetworkStatus() == NetworkStatus.SUCCESS) {
                // The caller sees result code 200 only after a successful delete.
                setResult(200);
                finish();
            } else if (response.getNetworkStatus() == NetworkStatus.ERROR) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
