/*
 * Shows all services of the current salon as a two-column grid and keeps the shared
 * appointmentData selection in step with it. The first load requests service types filtered by the
 * already selected ids, and updateServices flattens the types into one service list. Checking or
 * selecting the first service, unless the user picked a master first, requests the masters who
 * offer it. setData then reloads the types for the first master returned, or clears the selection
 * and warns if none came back. Every request is observed with setData, which branches on network
 * status and then on response type.
 */
package ru.quarovel.red.barberia.ui.servicesign;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.BaseListFragment;
import ru.quarovel.red.barberia.R;
import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.services.Service;
import ru.quarovel.red.barberia.network.model.services.ServiceSubtype;
import ru.quarovel.red.barberia.network.model.services.ServiceType;
import ru.quarovel.red.barberia.ui.adapter.ServiceAdapter;
import ru.quarovel.red.barberia.ui.adapter.utils.ItemOffsetDecoration;

public class ServiceGridForBarber extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    /**
     * Created in initRecyclerView; it reports taps back through onChecked, onUnChecked and onInfo.
     */
    private ServiceAdapter serviceAdapter;

    @Override
    protected void init() {

    }

    @Override
    protected void initRecyclerView() {
        // The adapter must exist before setPriceServicesData, which configures it, and before it
        // is attached to the list.
        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        RecyclerView.ItemDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(serviceAdapter);
        // Price mode is set on the adapter before the request below, so the first data it receives
        // is priced the right way.
        setPriceServicesData();

        // Initial load: salon id, the ids of services already selected, no master id. The result
        // arrives in setData as GET_SERVICES_TYPE.
        RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                .observe(this, this::setData);
    }

    /**
     * Only GET_SERVICES_TYPE and GET_MASTERS successes lead to further work. A success of any
     * other type only hides the progress bar.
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
                        if (response != null){
                            updateServices(response);
                        }
                        break;

                    // A GET_MASTERS success comes from the request made in onChecked or onSelect.
                    // Only the first master is used: with masters [A, B], the service types are
                    // reloaded for A, with no service filter, and the answer returns here as
                    // GET_SERVICES_TYPE.
                    case GET_MASTERS:
                        if (response.getObject() != null && !((List<MasterInfo>) response.getObject()).isEmpty()) {
                            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(),
                                    null, ((List<MasterInfo>) response.getObject()).get(0).getId())
                                    .observe(this, this::setData);
                        } else {
                            // No master offers the selection. The grid marks, the shared selection
                            // and the shown appointment are all reset before the toast.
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

    /**
     * Flattens types into subtypes and then into services, skipping null or empty subtype lists
     * and null service lists, so the grid shows every category in response order. Example: types
     * holding subtypes [S1, S2] and [S3] give S1's services, then S2's, then S3's. The raw
     * response is also stored in appointmentData.
     */
    private void updateServices(ObjectResponse response) {

        List<ServiceType> serviceTypeList = ((List<ServiceType>) response.getObject());

        List<ServiceSubtype> serviceSubtypes = new ArrayList<>();
        List<Service> services = new ArrayList<>();

        for (ServiceType type : serviceTypeList) {
            if (type.getServicesSubType() != null && type.getServicesSubType().size() != 0) {
                serviceSubtypes.addAll(type.getServicesSubType());
            }
        }
        for (ServiceSubtype serviceSubtype : serviceSubtypes) {
            if (serviceSubtype.getServices() != null) {
                services.addAll(serviceSubtype.getServices());
            }
        }

        // Passing the current selection ids keeps chosen services marked after a reload.
        serviceAdapter.setServices(services, appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(response);
        updateAppointmentData();
    }

    /**
     * In service mode, base prices are shown. In master and repeat modes, prices follow the
     * current master's type id, so a current master must be set in those modes. Any other mode
     * leaves the adapter unchanged.
     */
    private void setPriceServicesData() {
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

    @Override
    public void onChecked(Service service) {
        // The selection is checked by the service's id string within the selection string, so
        // tapping an already selected service changes nothing.
        if (!appointmentData.getSelectServicesString().contains(service.getIdString())) {
            appointmentData.addSelectedServices(service);
            updateAppointmentData();

            // Only the first selection asks for masters; adding more services does not query
            // again. In master mode the query is skipped because the master is already fixed.
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, this::setData);
            }
        }
    }

    @Override
    public void onUnChecked(Service service) {
        // Removing first lets the size check below see an emptied selection.
        appointmentData.removeSelectedServices(service);

        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0
                && appointmentData.getChoose() != Choose.master) {

            // With nothing selected, the types are reloaded using the ids of the now-empty
            // selection.
            RestRepository.getInstance().getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(),
                    null)
                    .observe(this, this::setData);

            appointmentData.getSelectServices().clear();
        }

        // Runs on every uncheck, so the shown appointment always reflects the removal.
        updateAppointmentData();
    }

    /**
     * The dialog shows the master's price whenever a current master exists, whatever the mode.
     */
    @Override
    public void onInfo(Service service) {

        Integer typeId = null;
        boolean priceForMaster = false;
        if (appointmentData.getCurrentMaster() != null) {
            typeId = appointmentData.getCurrentMaster().getTypeId();
            priceForMaster = true;
        }

        new ServiceInfoDialog(getContext(), service, priceForMaster, typeId, this).show();
    }

    /**
     * Called from the dialog's select button. Because the tap did not happen in the grid, the new
     * selection ids are pushed back to the adapter so the cell shows as selected. The duplicate
     * check here uses the Service object itself.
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

}
