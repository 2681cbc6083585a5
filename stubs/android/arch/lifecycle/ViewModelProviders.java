// Stand-in for android.arch.lifecycle:extensions (not served): one ViewModel of each class per owner,
// cleared when the owner is destroyed.
package android.arch.lifecycle;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ViewModelProviders {

    private static final Map<LifecycleOwner, Provider> providers = new WeakHashMap<>();

    public static Provider of(FragmentActivity activity) {
        return of(activity, activity.getApplication());
    }

    public static Provider of(Fragment fragment) {
        // A detached fragment has no activity, so this stub fails with a NullPointerException,
        // unlike the real library, which throws IllegalStateException.
        return of(fragment, fragment.getActivity().getApplication());
    }

    private static Provider of(LifecycleOwner owner, Application application) {
        Provider provider = providers.get(owner);
        if (provider == null) {
            provider = new Provider(application);
            providers.put(owner, provider);
            Provider cleared = provider;
            owner.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
                // Models are cleared on every ON_DESTROY, including one caused by a configuration
                // change, unlike the real library, which keeps ViewModels alive across
                // configuration changes.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    providers.remove(source);
                    for (ViewModel model : cleared.models.values()) model.onCleared();
                }
            });
        }
        return provider;
    }

    public static class Provider {
        private final Application application;
        private final Map<Class<?>, ViewModel> models = new HashMap<>();

        Provider(Application application) {
            this.application = application;
        }

        public <T extends ViewModel> T get(Class<T> modelClass) {
            ViewModel model = models.get(modelClass);
            if (model == null) {
                try {
                    model = AndroidViewModel.class.isAssignableFrom(modelClass)
                            ? modelClass.getConstructor(Application.class).newInstance(application)
                            : modelClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Cannot create " + modelClass, e);
                }
                models.put(modelClass, model);
            }
            return (T) model;
        }
    }
}
