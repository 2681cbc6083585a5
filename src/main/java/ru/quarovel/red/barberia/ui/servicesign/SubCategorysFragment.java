/*
 * Lists the salon's service subcategories in a vertical list and opens the services of the one
 * tapped. Data comes from appointmentData in service mode, or from the repository filtered by the
 * current master in master mode. setData flattens each type's subtypes into the adapter together
 * with the ids of services already selected. Tapping a row pushes a ServicesFragment for that
 * subtype.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.BaseListFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.services.ServiceSubtype;
import ru.quarovel.red.barberia.network.model.services.ServiceType;
import ru.quarovel.red.barberia.ui.adapter.SubCategoryAdapter;
import ru.quarovel.red.barberia.ui.adapter.utils.ItemOffsetDecoration;

public class SubCategorysFragment extends BaseListFragment implements SubCategoryAdapter.OnClickListener {

    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Selected service ids as one string, re-read on every fill so returning rows show current
     * marks.
     */
    private String selectedIds;

    /**
     * The bundle is empty; this fragment reads no arguments, and init does nothing.
     */
    public static SubCategorysFragment newInstance() {
        Bundle bundle = new Bundle();
        SubCategorysFragment fragment = new SubCategorysFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setting the title on every resume restores it after returning from ServicesFragment. The
     * host must be an AppCompatActivity with a support action bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.category_services);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initRecyclerView() {
        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(subCategoryAdapter);

        getServices();
    }

    /**
     * Service mode asks appointmentData for the salon's services. Master mode asks the repository
     * for the types offered by the current master, which must then be set. Any other mode, such as
     * repeat, requests nothing and the list stays empty.
     */
    private void getServices() {

        Integer salonId = appointmentData.getCurrentSalon().getId();

        switch (appointmentData.getChoose()){
            case service:
                appointmentData.getServices(salonId).observe(this, this::setData);
                break;

            case master:
                RestRepository.getInstance().getServicesType(salonId, null,
                        appointmentData.getCurrentMaster().getId())
                        .observe(this, this::setData);
                break;
        }
    }

    /**
     * On success the payload is treated as a list of ServiceType.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();
                setServices((List<ServiceType>) response.getObject());
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Types with a null or empty subtype list add nothing. Example: types holding 2 and 0 subtypes
     * give 2 rows, in response order.
     */
    private void setServices(List<ServiceType> services) {

        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();

        for (ServiceType type : services) {
            if (type.getServicesSubType() != null && type.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(type.getServicesSubType());
            }
        }

        selectedIds = appointmentData.getSelectServicesIds();

        subCategoryAdapter.setData(serviceSubtypes, selectedIds);
    }

    @Override
    public void onClick(ServiceSubtype serviceSubtype) {
        // Opens the chosen subtype's services under the services title; ServicesFragment then
        // fills its grid from this subtype directly.
        showFragment(ServicesFragment.newInstance(serviceSubtype), getString(R.string.services), true, true);
    }
}
