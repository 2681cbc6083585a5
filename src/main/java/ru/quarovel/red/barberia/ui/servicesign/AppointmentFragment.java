/*
 * Last step of booking: choosing a date and time and sending the appointment. The fragment reads
 * the AppointmentData shared through the activity-scoped ReserveServiceViewModel, fills the date
 * spinner with 14 days starting today, and prefills name and phone from the stored user. Selecting
 * a date requests free slots for the chosen salon, services, master and date, and the reply fills
 * the time spinner. The book button writes the chosen date and time into the shared data and posts
 * the appointment; on success the whole activity finishes. While the fragment's view exists, the
 * activity's next button stays hidden.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.quarovel.red.barberia.BaseFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.Appointment;
import ru.quarovel.red.barberia.network.model.DateItem;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.Slot;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.AppointmentData;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.ReserveServiceViewModel;

public class AppointmentFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.sp_date)
    Spinner spDate;
    @BindView(R.id.sp_time)
    Spinner spTime;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Taken once as the LiveData's current value instead of being observed; it is the same object
     * the activity holds.
     */
    private AppointmentData appointmentData;
    /**
     * Index-aligned with the date spinner, because onItemSelected looks up the date by spinner
     * position.
     */
    private final List<String> dates = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment, container, false);
        ButterKnife.bind(this, view);
        appointmentData = ViewModelProviders.of(getActivity()).get(ReserveServiceViewModel.class)
                .getAppointmenData().getValue();
        // Locale.US keeps the digits ASCII in the date strings sent to the server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        // The list outlives the view, so without clearing it a second onCreateView would leave 28
        // entries instead of 14.
        dates.clear();
        // i = 0 is today and i = 13 is thirteen days later, which gives 14 entries.
        for (int i = 0; i < 14; i++) {
            dates.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        spDate.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, dates));
        // A Spinner also reports its initial selection, so slots for today are requested without a
        // tap.
        spDate.setOnItemSelectedListener(this);
        // With no stored user the object is null, and both fields stay empty for manual input.
        DataRepository.getInstance().getUserObject(object -> {
            if (object != null) {
                etName.setText(((UserEntity) object).getName());
                etPhone.setText(((UserEntity) object).getPhone());
            }
        });
        // The activity's next button is hidden because booking uses btn_book; onDestroyView shows
        // it again.
        getActivity().findViewById(R.id.btn_next).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Requires the salon and the master to be set in the shared data already; each new date
        // sends its own request.
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), appointmentData.getCurrentMaster().getId(), dates.get(position))
                .observe(this, this::setData);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * LOADING shows progress; SUCCESS hides it and branches on the request type; ERROR hides it
     * and shows a toast.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_SLOTS:
                        List<String> times = new ArrayList<>();
                        // Slot times are kept in the order the server sent them.
                        for (Slot slot : (List<Slot>) response.getObject()) times.add(slot.getTime());
                        spTime.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, times));
                        // An empty list leaves the spinner with no selection, which onBookClick
                        // then treats as no free slot.
                        if (times.isEmpty())
                            showToast(R.string.no_slots);
                        break;

                    case POSTED_APPOINTMENT:
                        showToast(R.string.appointment_done);
                        getActivity().finish();
                        break;
                }
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    @OnClick(R.id.btn_book)
    public void onBookClick() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.empty_phone);
        } else if (spTime.getSelectedItem() == null) {
            showToast(R.string.no_slots);
        } else {
            // The chosen date and time are stored in the shared data first and then read back for
            // the Appointment.
            appointmentData.setDateItem(new DateItem((String) spDate.getSelectedItem(), (String) spTime.getSelectedItem()));
            // The name may be empty; only the phone and a time slot are checked.
            RestRepository.getInstance().postAppointment(new Appointment(appointmentData.getCurrentSalon().getId(),
                    appointmentData.getCurrentMaster().getId(), appointmentData.getSelecterServicesListLong(),
                    appointmentData.getDateItem(), etName.getText().toString().trim(), phone))
                    .observe(this, this::setData);
        }
    }
}
