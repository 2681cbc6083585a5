/*
 * Hosts the service-booking flow and keeps a summary of the chosen services, price and time. It
 * creates the activity-scoped ReserveServiceViewModel and observes its AppointmentData. The first
 * value is adopted and set up from the intent: the repeat mode copies salon, master and services
 * from a past visit and opens the service grid, while any other mode fetches salons. Every value
 * updates the summary. The salon is chosen directly or through a dialog; the Choose mode then
 * decides whether services or masters come next; a master picked in a dialog updates the shared
 * data and opens the next fragment; btn_next advances through the same steps.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import ru.quarovel.red.barberia.BaseActivity;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.AppointmentData;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.ReserveServiceViewModel;
import ru.quarovel.red.barberia.ui.view.ToolBar;

public class ReserveServiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolBar toolbar;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Scoped to this activity, so fragments that call ViewModelProviders.of(getActivity()) get
     * this same instance and share its AppointmentData.
     */
    private ReserveServiceViewModel viewModel;
    private AppointmentData appointmentData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        viewModel = ViewModelProviders.of(this).get(ReserveServiceViewModel.class);
        viewModel.getAppointmenData().observe(this, this::onAppointmentData);
    }

    /**
     * Setup runs only on the first value; later values are not stored, and the summary is always
     * read from the first object.
     */
    private void onAppointmentData(AppointmentData data) {
        if (appointmentData == null) {
            appointmentData = data;
            // A missing extra gives null, which is not repeat, so the salon list is fetched.
            data.setChoose((Choose) getIntent().getSerializableExtra(Extra.CHOOSE.name()));
            if (data.getChoose() == Choose.repeat) {
                // The repeat mode needs a SERVICE_HISTORY extra to copy salon, master and services
                // from.
                ServiceHistory history = getIntent().getParcelableExtra(Extra.SERVICE_HISTORY.name());
                data.setCurrentSalon(history.getSalon());
                data.setCurrentMaster(history.getMaster());
                data.setSelectedServices(history.getServices());
                showFragment(R.id.container, new ServiceGridForBarber(), getString(R.string.services), true, false);
            } else {
                RestRepository.getInstance().getSalons().observe(this, this::setData);
            }
        }
        // Once a master is chosen, price and time are taken for that master's type id; before that
        // the general totals are used.
        MasterInfo master = appointmentData.getCurrentMaster();
        int price = master != null ? appointmentData.getSelectServicesPriceForMaster(master.getTypeId())
                : appointmentData.getSelectServicesPrice();
        int time = master != null ? appointmentData.getSelectServicesTimeForMaster(master.getTypeId())
                : appointmentData.getSelectServicesTime();
        tvServices.setText(appointmentData.getSelectServicesString());
        // For example, with the start-price flag set, price 1500 and time 45, the labels read "от
        // 1500 р." and "45 мин.".
        tvPrice.setText((appointmentData.getStartPrice() ? "от " : "") + price + " р.");
        tvTime.setText(time + " мин.");
    }

    private void setData(ObjectResponse response) {
        // The progress bar is visible only while a request is LOADING and is hidden for every
        // other status.
        progressBar.setVisibility(response.getNetworkStatus() == NetworkStatus.LOADING ? View.VISIBLE : View.GONE);
        switch (response.getNetworkStatus()) {
            case SUCCESS:
                switch (response.getTypeResponse()) {
                    case GET_SALONS:
                        List<SalonsInfo> salons = (List<SalonsInfo>) response.getObject();
                        appointmentData.setSalons(salons);
                        // With several salons a chooser is shown from the ViewModel's salons
                        // LiveData; with exactly one, it is picked without asking.
                        if (salons.size() > 1)
                            viewModel.getSalonsInfoLiveData().observe(this, this::showSalons);
                        else
                            onSalon(salons.get(0));
                        break;
                    case GET_MASTERS:
                        showMasters((List<MasterInfo>) response.getObject());
                        break;
                }
                break;
            case ERROR:
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showSalons(List<SalonsInfo> salons) {
        String[] names = new String[salons.size()];
        for (int i = 0; i < names.length; i++) names[i] = salons.get(i).getName();
        // The dialog cannot be cancelled, so a salon must be picked before the flow goes on.
        new AlertDialog.Builder(this).setTitle(R.string.choose_salon).setCancelable(false)
                .setItems(names, (dialog, which) -> onSalon(salons.get(which))).show();
    }

    private void onSalon(SalonsInfo salon) {
        appointmentData.setCurrentSalon(salon);
        // In service mode the services are picked first and masters later through btn_next; other
        // modes load masters right away.
        if (appointmentData.getChoose() == Choose.service)
            showFragment(R.id.container, SubCategorysFragment.newInstance(), "", true, false);
        else
            loadMasters();
    }

    /**
     * Masters are filtered by salon and by the selected service ids, which may be empty when no
     * service has been picked yet.
     */
    private void loadMasters() {
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), null, null).observe(this, this::setData);
    }

    private void showMasters(List<MasterInfo> masters) {
        // With no masters the flow stops at a toast and no dialog is shown.
        if (masters.isEmpty()) {
            Toast.makeText(this, R.string.service_master_error, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[masters.size()];
        for (int i = 0; i < names.length; i++) names[i] = masters.get(i).getName();
        new AlertDialog.Builder(this).setTitle(R.string.masters)
                .setItems(names, (dialog, which) -> {
                    appointmentData.setCurrentMaster(masters.get(which));
                    // Writing the same object back to the LiveData triggers onAppointmentData, so
                    // the summary is recomputed with this master's prices.
                    viewModel.setAppointmentLiveData(appointmentData);
                    // An empty container means the master was chosen first, so services are picked
                    // next; otherwise services are already chosen and booking opens.
                    if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
                        showFragment(R.id.container, SubCategorysFragment.newInstance(), "", true, false);
                    else
                        showFragment(R.id.container, new AppointmentFragment(), getString(R.string.entry), true, true);
                }).show();
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Does nothing until at least one service is selected.
        if (appointmentData == null || appointmentData.getSelectServices().isEmpty())
            return;
        // With no master yet, or in service mode, the masters dialog comes first; for example, a
        // repeat visit whose master came from history goes straight to AppointmentFragment.
        if (appointmentData.getCurrentMaster() == null || appointmentData.getChoose() == Choose.service)
            loadMasters();
        else
            showFragment(R.id.container, new AppointmentFragment(), getString(R.string.entry), true, true);
    }
}
