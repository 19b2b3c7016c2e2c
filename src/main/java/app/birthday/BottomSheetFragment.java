package app.birthday;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.priravik.priravik.PriravikApplication;

import java.util.concurrent.CancellationException;

import app.di.ServiceComponent;
import app.di2.BaseFragmentModule;
import feature.core.ServiceHost;
import priravik.viewmodel.PriravikViewModelFactory;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The base of the app's bottom-sheet dialogs: the presenter host of a panel, with its own
 * ServiceComponent (built in onCreate through initComponent) and a coroutine scope that lives until
 * onDestroy. In Java so that panels read isFragmentUsable and the component both as properties and
 * through their getters.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment implements ServiceHost {

    private ServiceComponent component;
    private CompletableJob job = SupervisorKt.SupervisorJob(null);

    /** Errors that escape the panel's coroutines go to onCoroutineException; cancellations do not. */
    private final CoroutineExceptionHandler exceptionHandler =
            CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, throwable) -> {
                if (throwable instanceof Exception && !(throwable instanceof CancellationException)) {
                    onCoroutineException((Exception) throwable);
                }
                return Unit.INSTANCE;
            });

    public ServiceComponent getComponent() {
        return component;
    }

    /**
     * Builds the panel's component; a panel overrides it to create its own injector from the
     * component after calling super.
     */
    public void initComponent() {
        component = PriravikApplication.Companion.getAppComponent()
                .createServiceComponent(new BaseFragmentModule(this));
        component.injectBottomSheetFragment(this);
    }

    public void onCoroutineException(Exception e) {
        e.printStackTrace();
    }

    public boolean isFragmentUsable() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isRemoving() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /** View models come from the component, as on the other screens (BaseViewFragment). */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return PriravikViewModelFactory.create(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (job.isCancelled()) {
            job = SupervisorKt.SupervisorJob(null);
        }
        initComponent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        job.cancel((CancellationException) null);
    }

    @NonNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return job.plus(Dispatchers.getMain()).plus(exceptionHandler);
    }

    @Override
    public boolean isConnected() {
        return isFragmentUsable();
    }

    @Override
    public Context asContext() {
        return getContext();
    }

    @Override
    public boolean isActive() {
        return isFragmentUsable();
    }

    @Override
    public Context getAppContext() {
        return getContext();
    }
}
