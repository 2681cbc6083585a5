/*
 * Exposes the stored user as LiveData from DataRepository, and tells one optional listener when
 * this ViewModel is cleared.
 */
package ru.quarovel.red.barberia.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import ru.quarovel.red.barberia.database.AppDatabase;
import ru.quarovel.red.barberia.database.DataRepository;
import ru.quarovel.red.barberia.database.entitys.UserEntity;

public class UserDataViewMode extends AndroidViewModel {
    AppDatabase db;
    /**
     * Only one listener is held; setting another replaces it.
     */
    onCleared listener; public void setListener(onCleared listener) { this.listener = listener; }

    public UserDataViewMode(@NonNull Application application) {
        super(application);
        db = AppDatabase.getInstance(application);
    }

    public LiveData<UserEntity> getUser(){
        // Each call asks the repository again instead of keeping the LiveData here.
        return DataRepository.getInstance().getUser(null);
    }

    @Override
    protected void onCleared() {
        // The listener is called before the base onCleared runs.
        if (listener != null){
            listener.onCleared();
        }
        super.onCleared();
    }


    public interface onCleared{
        void onCleared();
    }
}
