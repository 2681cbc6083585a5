/*
 * Holds one AppointmentData inside LiveData, so screens that share this ViewModel read and replace
 * the same booking choices. getAppointmenData lazily creates the holder with an empty
 * AppointmentData, and the other methods go through that holder.
 */
package ru.quarovel.red.barberia.ui.servicesign.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;

public class ReserveServiceViewModel extends ViewModel {

    private MutableLiveData<AppointmentData> appointmentLiveData;


    public LiveData<AppointmentData> getAppointmenData(){
        if (appointmentLiveData == null){
            appointmentLiveData = new MutableLiveData<>();
            appointmentLiveData.setValue(new AppointmentData());
        }
        return appointmentLiveData;
    }


    public void setAppointmentLiveData(AppointmentData appointmentData) {
        if (appointmentLiveData == null){
            appointmentLiveData = new MutableLiveData<>();
        }
        // postValue applies the new data on a later main-thread pass, so getValue keeps returning
        // the old object until then.
        appointmentLiveData.postValue(appointmentData);
    }


    /**
     * Each call builds a new LiveData that holds a snapshot of the current salon list; later
     * setSalons calls don't reach it.
     */
    public MutableLiveData<List<SalonsInfo>> getSalonsInfoLiveData(){
        MutableLiveData<List<SalonsInfo>> liveData = new MutableLiveData<>();
        liveData.postValue(getAppointmenData().getValue().getSalons());
        return liveData;
    }
}
