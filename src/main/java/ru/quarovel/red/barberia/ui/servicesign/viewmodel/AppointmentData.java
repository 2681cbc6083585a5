/*
 * Collects the choices a user makes while booking: the salon list and the chosen salon, cached
 * service types, the selected services, a master, a date item and a Choose value. The selected
 * services live in one list. Getters turn that list into comma-joined ids, slash-joined titles, id
 * lists, a start-price flag and summed price and minutes. The per-master totals read each
 * service's typed prices or minutes and fall back to the plain sums. getServices answers from the
 * cached service types when setSevices has filled them, and otherwise asks RestRepository.
 */
package ru.quarovel.red.barberia.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.quarovel.red.barberia.enums.Choose;
import ru.quarovel.red.barberia.network.RestRepository;
import ru.quarovel.red.barberia.network.model.DateItem;
import ru.quarovel.red.barberia.network.model.ObjectResponse;
import ru.quarovel.red.barberia.network.model.masterinfo.MasterInfo;
import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;
import ru.quarovel.red.barberia.network.model.services.MinutesType;
import ru.quarovel.red.barberia.network.model.services.Price;
import ru.quarovel.red.barberia.network.model.services.Service;

public class AppointmentData {
    private SalonsInfo currentSalon;
    private List<SalonsInfo> salons;
    private ObjectResponse serviceTypes;
    private List<Service> selectedServices;
    private MasterInfo currentMaster;
    private DateItem dateItem;
    private Choose choose;

    public void setChoose(Choose choose) {
        this.choose = choose;
    }

    public Choose getChoose() {
        return choose;
    }

    public List<SalonsInfo> getSalons() {
        return salons;
    }

    public void setSalons(List<SalonsInfo> salons) {
        this.salons = salons;
    }


    public SalonsInfo getCurrentSalon() {
        return currentSalon;
    }

    public void setCurrentSalon(SalonsInfo currentSalon) {
        this.currentSalon = currentSalon;
    }

    public void setSevices(ObjectResponse serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    /**
     * When nothing is cached, the repository's LiveData is returned as is and its result is not
     * stored here, so the cache fills only through setSevices. The cached branch uses postValue,
     * so observers get the value on a later main-thread pass.
     */
    public LiveData<ObjectResponse> getServices(Integer salonId) {
        MutableLiveData<ObjectResponse> liveData = new MutableLiveData<>();
        if (serviceTypes == null) {
            return RestRepository.getInstance().getServicesType(salonId, null, null);
        } else {
            liveData.postValue(serviceTypes);
            return liveData;
        }
    }

    /**
     * Returns null rather than an empty string when nothing is selected; ids 3 and 7 give "3,7".
     */
    public String getSelectServicesIds() {
        List<String> result = new ArrayList<>();
        if (selectedServices == null || selectedServices.size() == 0)
            return null;
        for (Service service : selectedServices) {
            result.add(service.getIdString());
        }
        String r = TextUtils.join(",", result);
        return TextUtils.isEmpty(r) ? null : r;
    }

    /**
     * Unlike getSelectServicesIds, an empty selection yields an empty list, not null.
     */
    public List<String> getSelectServicesIdsList() {
        List<String> result = new ArrayList<>();
        if (selectedServices == null || selectedServices.size() == 0)
            return result;
        for (Service service : selectedServices) {
            result.add(service.getIdString());
        }
        return result;
    }

    /**
     * When a selection exists, the stored list itself is returned, so callers that change it
     * change the selection; the empty fallback list is not kept.
     */
    public List<Service> getSelectServices() {
        return selectedServices != null ? selectedServices : new ArrayList<>();
    }

    /**
     * Titles are joined by "/" and an empty selection gives "", so the result is never null.
     */
    public String getSelectServicesString() {
        List<String> result = new ArrayList<>();
        String r = null;
        if (selectedServices == null || selectedServices.size() == 0)
            return "";
        for (Service service : selectedServices) {
            result.add(service.getTitle());
        }
        r = TextUtils.join("/", result);
        return TextUtils.isEmpty(r) ? "" : r;
    }

    public List<Long> getSelecterServicesListLong() {
        List<Long> result = new ArrayList<>();
        if (selectedServices == null) return result;
        for (Service service : selectedServices) {
            result.add(service.getId());
        }
        return result;
    }

    /**
     * The list is created on first use, and the same service can be added more than once; each
     * copy counts in the sums.
     */
    public void addSelectedServices(Service service) {
        if (selectedServices == null) {
            selectedServices = new ArrayList<>();
        }
        selectedServices.add(service);
    }

    /**
     * Copies into a fresh list so later changes to the argument don't touch the selection; a null
     * argument throws from addAll.
     */
    public void setSelectedServices(List<Service> selectedServices) {
        this.selectedServices = new ArrayList<>();
        this.selectedServices.addAll(selectedServices);
    }

    /**
     * List.remove drops only the first element equal to the service.
     */
    public void removeSelectedServices(Service service) {
        if (selectedServices != null)
            selectedServices.remove(service);
    }

    public MasterInfo getCurrentMaster() {
        return currentMaster;
    }

    public void setCurrentMaster(MasterInfo currentMaster) {
        this.currentMaster = currentMaster;
    }

    public DateItem getDateItem() {
        return dateItem;
    }

    public void setDateItem(DateItem dateItem) {
        this.dateItem = dateItem;
    }

    public Integer getSelectServicesPrice() {
        int price = 0;
        for (Service service : getSelectServices()) {
            price += service.getPrice();
        }
        return price;
    }

    public Integer getSelectServicesTime() {
        int time = 0;
        for (Service service : getSelectServices()) {
            time += service.getMinutes();
        }
        return time;
    }

    /**
     * Adds each selected service's prices whose type id matches. A service with null prices makes
     * the whole call return the plain total at once. A total of zero also falls back. For example,
     * A has type 2 at 500 and B has type 2 at 300 and type 5 at 400: id 2 gives 800, and id 9
     * gives 0, so the result is getSelectServicesPrice.
     */
    public Integer getSelectServicesPriceForMaster(int id) {
        int price = 0;
        for (Service service : getSelectServices()) {
            if (service.getPrices() != null) {
                for (Price price1 : service.getPrices()) {
                    if (price1.getTypeId() == id) {
                        price += price1.getTypePrice();
                    }
                }
            }else {
                return getSelectServicesPrice();
            }
        }
        return price != 0 ? price : getSelectServicesPrice();
    }

    /**
     * Same rules as the price version, but with minutes: one service with null minute types, or a
     * zero total, returns getSelectServicesTime.
     */
    public Integer getSelectServicesTimeForMaster(int id) {
        int time = 0;
        for (Service service : getSelectServices()) {
            if (service.getMinutesTypes() != null) {
                for (MinutesType type : service.getMinutesTypes()) {
                    if (type.getTypeId() == id) {
                        time += type.getTypeMinutes();
                    }
                }
            }else {
                return getSelectServicesTime();
            }
        }
        return time != 0 ? time : getSelectServicesTime();
    }

    /**
     * True as soon as any selected service is flagged with a start price; false for an empty
     * selection.
     */
    public Boolean getStartPrice(){
        boolean isStartPrice = false;
        for (Service service : getSelectServices()) {
            if (service.getStartPrice()){
                isStartPrice = true;
                break;
            }
        }
        return isStartPrice;
    }
}
