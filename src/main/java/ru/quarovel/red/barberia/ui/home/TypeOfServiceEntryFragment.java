/*
 * Lets the user pick how to book: by service, by master, or by repeating their latest appointment.
 * Each choice starts ReserveServiceActivity with a Choose value and then calls finish. Repeat
 * first observes the user from UserDataViewMode, then observes the appointment history fetched for
 * that user and passes its first entry on. The network LiveData drives a progress bar and toasts
 * through the LOADING, SUCCESS and ERROR states.
 */
package ru.quarovel.red.barberia.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.personalarea.ServiceHistory;
import ru.quarovel.red.barberia.ui.servicesign.ReserveServiceActivity;
import ru.quarovel.red.barberia.ui.viewmodel.UserDataViewMode;

public class TypeOfServiceEntryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_service)
    ImageView btnService;
    @BindView(R.id.btn_master)
    ImageView btnMaster;
    @BindView(R.id.btn_repeat)
    ImageView btnRepeat;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    /**
     * Obtained in onCreateView and scoped to this fragment; only the repeat button reads it.
     */
    UserDataViewMode userDataViewMode;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_service_entry, container, false);
        ButterKnife.bind(this, view);
        btnClose.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
                openReserveService(Choose.service);
                break;
            case R.id.btn_master:
                openReserveService(Choose.master);
                break;
            case R.id.btn_repeat:
                // The user arrives asynchronously, so the chain goes on in onNext and not here.
                userDataViewMode.getUser().observe(this, this::onNext);
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }

    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // A SUCCESS that carries a null object only hides the progress bar.
                if(objectResponse.getObject() != null) {
                    List<ServiceHistory> list = (List<ServiceHistory>) objectResponse.getObject();
                    // An empty history shows a toast. Otherwise element 0 is used, so the order of
                    // the history decides which appointment is repeated.
                    if(list.size() == 0)
                        showToast(R.string.error_repeat_appointment_2);
                    else
                        openReserveService(Choose.repeat, list.get(0));
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Carries the chosen appointment under SERVICE_HISTORY next to the Choose value; the overload
     * below leaves it out.
     */
    private void openReserveService(Choose choose, ServiceHistory serviceHistory) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        intent.putExtra(Extra.SERVICE_HISTORY.name(), serviceHistory);
        startActivity(intent);
        finish();
    }

    private void openReserveService(Choose choose) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        startActivity(intent);
        finish();
    }

    /**
     * With a null user there is nothing to query, so the first repeat error toast is shown.
     * Otherwise the appointment LiveData is observed and each emission goes to setData.
     */
    public void onNext(UserEntity user) {
        if(user != null) {
            RestRepository.getInstance().getUserAppointment(user).observe(this, this::setData);
        } else {
            showToast(R.string.error_repeat_appointment_1);
        }
    }
}
