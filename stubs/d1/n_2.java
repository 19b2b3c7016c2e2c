package d1;

import android.content.Context;
import androidx.work.WorkManager;

/**
 * Stand-in for the shortened name of androidx.work.WorkManager: f(context) is getInstance and c(name)
 * cancels the unique work of that name (cancelUniqueWork).
 */
public final class n_2 {
    private final WorkManager workManager;

    private n_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static n_2 f(Context context) {
        return new n_2(WorkManager.getInstance(context));
    }

    public void c(String uniqueWorkName) {
        workManager.cancelUniqueWork(uniqueWorkName);
    }
}
