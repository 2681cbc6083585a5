/*
 * List screen base for the booking flow: it inflates a RecyclerView layout, reads the
 * booking-in-progress from the activity-scoped ReserveServiceViewModel, then lets the subclass set
 * up data and the list. Subclasses change appointmentData and push it back with
 * updateAppointmentData.
 */
package ru.quarovel.red.barberia;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.quarovel.red.barberia.ui.servicesign.viewmodel.AppointmentData;
import ru.quarovel.red.barberia.ui.servicesign.viewmodel.ReserveServiceViewModel;

public abstract class BaseListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    /**
     * Snapshot taken once in onCreateView; it may be null if the view model holds no value yet.
     */
    protected AppointmentData appointmentData;
    private ReserveServiceViewModel viewModel;

    protected abstract void init();

    protected abstract void initRecyclerView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv);
        // Scoping the view model to the activity lets every fragment of the flow share one
        // AppointmentData.
        viewModel = ViewModelProviders.of(getActivity()).get(ReserveServiceViewModel.class);
        appointmentData = viewModel.getAppointmenData().getValue();
        // init runs before initRecyclerView, so the list setup can use whatever init prepared.
        // recyclerView and appointmentData are already set when both run.
        init();
        initRecyclerView();
        return view;
    }

    protected void updateAppointmentData() {
        // Writes the locally changed object back so other observers of the shared view model see
        // the new choice.
        viewModel.setAppointmentLiveData(appointmentData);
    }
}
