/*
 * Shows the services of one subtype as a two-column grid and keeps the shared appointment
 * selection in step with it. The subtype comes in through the arguments bundle, and the grid is
 * filled straight from its service list. Network calls start only from selection changes. The
 * first selected service, unless a master was chosen first, fetches masters; the first master's
 * service types are then fetched, and updateServices swaps in the fresh copy of this subtype by
 * id. Unchecking the last service reloads the salon's types without a filter. Every request
 * reports to setData.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.BaseListFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.enums.Extra;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.network.model.services.ServiceSubtype;
import ru.quarovel.red.barberia.network.model.services.ServiceType;
import ru.quarovel.red.barberia.ui.adapter.ServiceAdapter;
import ru.quarovel.red.barberia.ui.adapter.utils.ItemOffsetDecoration;

public class ServicesFragment extends BaseListFragment implements ServiceAdapter.onClickListener
        , ServiceInfoDialog.Listener {

    private ServiceAdapter serviceAdapter;
    /**
     * Set from the arguments in init and replaced in updateServices by the refreshed subtype with
     * the same id. It stays null when no arguments were given.
     */
    private ServiceSubtype serviceSubtype;
    /**
     * Snapshot of the selected ids taken at the first fill.
     */
    private List<String> selectedIds;

    /**
     * The subtype is stored as a Parcelable under the SERVICES_SUBTYPE name, the same key init
     * reads back.
     */
    public static ServicesFragment newInstance(ServiceSubtype serviceSubtype) {
        Bundle bundle = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        bundle.putParcelable(Extra.SERVICES_SUBTYPE.name(), serviceSubtype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            serviceSubtype = getArguments().getParcelable(Extra.SERVICES_SUBTYPE.name());
        }
    }

    @Override
    protected void initRecyclerView() {
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(serviceAdapter);
        // Price mode is set before the adapter is filled.
        setPriceServicesData();
        // No request is made here; the grid is filled from the subtype passed in.
        getServices();
    }

    /**
     * In service mode, base prices are shown. In master and repeat modes, prices follow the
     * current master's type id, which must then be set.
     */
    private void setPriceServicesData (){
        switch (appointmentData.getChoose()) {

            case service:
                serviceAdapter.setDataForPrice(false, null);
                break;

            case master:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;

            case repeat:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
        }
    }

    private void getServices (){

        // A null subtype or an empty service list leaves the grid empty.
        if (serviceSubtype != null && serviceSubtype.getServices() != null && serviceSubtype.getServices().size() != 0){

            List<Service> services = serviceSubtype.getServices();
            selectedIds = appointmentData.getSelectServicesIdsList();

            serviceAdapter.setServices(services, selectedIds);
        }
    }

    /**
     * Handles LOADING and ERROR like the other service screens. On success, it reacts only to
     * GET_SERVICES_TYPE and GET_MASTERS.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;

            case SUCCESS:
                hideProgressBar();

                switch (response.getTypeResponse()) {

                    case GET_SERVICES_TYPE:
                        if (response != null) {
                            updateServices(response);
                        }
                        break;

                    // The first master in the list is used to reload the salon's service types for
                    // that master. That answer comes back here as GET_SERVICES_TYPE and goes to
                    // updateServices.
                    case GET_MASTERS:
                        if (response.getObject() != null && !((List<MasterInfo>) response.getObject()).isEmpty()) {
                            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                                    null, ((List<MasterInfo>) response.getObject()).get(0).getId())
                                    .observe(this, this::setData);
                        } else {
                            // No master offers the selection. The grid marks, the shared selection
                            // and the shown appointment are reset before the toast.
                            serviceAdapter.clearSelection();
                            appointmentData.getSelectServices().clear();
                            updateAppointmentData();
                            showToast(R.string.service_master_error);
                        }
                        break;
                }
                break;

            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    @Override
    public void onChecked(Service service) {
        // The membership test uses the Service object, so a repeat tap on a selected service does
        // nothing.
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();

            // Only the first selection, outside master mode, triggers the master lookup.
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    @Override
    public void onUnChecked(Service service) {
        appointmentData.removeSelectedServices(service);

        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {

            // Passes null for both filters, reloading every service type of the salon once the
            // selection is empty.
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), null, null)
                    .observe(this, this::setData);

            appointmentData.getSelectServices().clear();
        }

        // Runs on every uncheck so the shown appointment reflects the removal.
        updateAppointmentData();
    }

    @Override
    public void onInfo(Service service) {

        Integer typeId = null;
        boolean priceForMaster = false;
        // The price follows the master whenever a current master exists, in any mode.
        if (appointmentData.getCurrentMaster() != null) {
            typeId = appointmentData.getCurrentMaster().getTypeId();
            priceForMaster = true;
        }

        new ServiceInfoDialog(getContext(), service, priceForMaster, typeId, this).show();
    }

    /**
     * Called from the dialog. The new selection ids are pushed to the adapter because the tap did
     * not come from the grid cell.
     */
    @Override
    public void onSelect(Service service) {
        if (!appointmentData.getSelectServices().contains(service)) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());

            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    /**
     * Collects every subtype from the response and keeps this.serviceSubtype pointing at the one
     * with the same id, so the grid shows the refreshed list for the same category. Example:
     * current id 7 and response ids 5, 7, 9 select the second. If none matches, the old subtype is
     * shown; if several match, the last one wins. this.serviceSubtype must already be non-null.
     */
    private void updateServices(ObjectResponse response) {

        List<ServiceType> serviceTypeList = ((List<ServiceType>) response.getObject());

        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();

        for (ServiceType type : serviceTypeList) {
            if (type.getServicesSubType() != null && type.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(type.getServicesSubType());
            }
        }

        for (ServiceSubtype serviceSubtype : serviceSubtypes) {
            if (serviceSubtype.getId() == this.serviceSubtype.getId()){
                this.serviceSubtype = serviceSubtype;
            }
        }

        serviceAdapter.setServices(this.serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(response);
        updateAppointmentData();
    }
}
