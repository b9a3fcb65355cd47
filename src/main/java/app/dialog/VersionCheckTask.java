package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the Play app-update client, off the main thread, whether the store holds a newer version
 * than the installed one, and hands the answer to the callback on the main thread. The caller
 * picks the executor.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Told whether a newer version is available.
     */
    public interface Callback {
        void onResult(boolean isUpdateAvailable);
    }

    /**
     * Held only for the length of the check; the lint warning about holding a context is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;

    private final Callback callback;

    public VersionCheckTask(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Waits here for the store's answer; without the Play Store the task fails.
            AppUpdateInfo info = Tasks.await(AppUpdateManagerFactory.create(context).getAppUpdateInfo());
            return info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE;
        } catch (Exception e) {
            // No store, no connection or an interrupted wait: nothing newer to offer.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isUpdateAvailable) {
        super.onPostExecute(isUpdateAvailable);
        callback.onResult(isUpdateAvailable);
    }
}
