// Stand-in for android.arch.lifecycle:livedata-core (not served): a lifecycle-aware value holder.
package android.arch.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveData<T> {

    private T value;
    private int version = -1;
    private final List<Binding> bindings = new ArrayList<>();

    public void observe(LifecycleOwner owner, Observer<T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Binding binding = new Binding(owner, observer);
        bindings.add(binding);
        owner.getLifecycle().addObserver(binding);
    }

    public T getValue() {
        return value;
    }

    protected void postValue(T value) {
        // Each call posts its own update here, unlike the library, which keeps only the latest
        // pending value.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /**
     * This stub accepts calls from any thread, unlike the library, which throws off the main
     * thread.
     */
    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Binding binding : new ArrayList<>(bindings)) binding.dispatch();
    }

    private class Binding implements GenericLifecycleObserver {
        final LifecycleOwner owner;
        final Observer<T> observer;
        int lastVersion = -1;

        Binding(LifecycleOwner owner, Observer<T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        void dispatch() {
            if (lastVersion < version && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                lastVersion = version;
                observer.onChanged(value);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                bindings.remove(this);
                source.getLifecycle().removeObserver(this);
            } else {
                dispatch();
            }
        }
    }
}
