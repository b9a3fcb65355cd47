package app.drawing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stores and asynchronously reads persisted drawing state.
 */
public class DrawStateStore {
    /**
     * Loads and saves run one at a time, in the order asked, so none reads or writes the file
     * while another writes it.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Callbacks for saveState. They run on the main thread when the save ran in the background,
     * but on the caller's thread when the save is refused at once.
     */
    public interface SaveCallback {
        void onSaved();

        void onSaveFailed();
    }

    /**
     * Callbacks for loadState. Threading is the same as for SaveCallback.
     */
    public interface LoadCallback {
        void onLoaded(DrawState drawState);

        void onLoadFailed();
    }

    /**
     * Reads draw_state.ser on the store's thread and posts the result to the main looper. A null
     * context fails at once, synchronously on the calling thread. A null callback still reads the
     * file but reports nothing.
     */
    public static void loadState(Context context, LoadCallback loadCallback) {
        if (context != null) {
            EXECUTOR.execute(new LoadTask(context, loadCallback));
        } else if (loadCallback != null) {
            loadCallback.onLoadFailed();
        }
    }

    /**
     * Builds a new Handler for each call. The runnable always runs later on the main looper, never
     * inline.
     */
    private static void postToMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Writes the same draw_state.ser that loadState reads, replacing any earlier state. A null
     * context or state fails synchronously and queues no work.
     */
    public static void saveState(Context context, DrawState drawState, SaveCallback saveCallback) {
        if (context != null && drawState != null) {
            EXECUTOR.execute(new SaveTask(context, saveCallback, drawState));
        } else if (saveCallback != null) {
            saveCallback.onSaveFailed();
        }
    }

    private static class LoadTask implements Runnable {
        private Context context;
        private LoadCallback loadCallback;

        public LoadTask(Context context, LoadCallback loadCallback) {
            this.context = context;
            this.loadCallback = loadCallback;
        }

        @Override
        public void run() {
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                fis = context.openFileInput("draw_state.ser");
                ois = new ObjectInputStream(fis);
                // A file holding another type fails this cast. The catch below then reports
                // onLoadFailed.
                DrawState drawState = (DrawState) ois.readObject();
                fis.close();
                ois.close();
                if (loadCallback != null) {
                    postToMainThread(() -> notifyLoaded(drawState));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (loadCallback != null) {
                    postToMainThread(this::notifyFailed);
                }
            }
        }

        private void notifyLoaded(DrawState drawState) {
            loadCallback.onLoaded(drawState);
        }

        private void notifyFailed() {
            loadCallback.onLoadFailed();
        }
    }

    private static class SaveTask implements Runnable {
        private final Context context;
        private final SaveCallback saveCallback;
        private final DrawState drawState;

        public SaveTask(Context context, SaveCallback saveCallback, DrawState drawState) {
            this.context = context;
            this.saveCallback = saveCallback;
            this.drawState = drawState;
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            try {
                // The state is written to a temporary file that replaces draw_state.ser only once
                // complete, so a failed save keeps the previous state.
                fos = context.openFileOutput("draw_state.tmp", Context.MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(drawState);
                oos.flush();
                fos.flush();
                oos.close();
                fos.close();
                if (!context.getFileStreamPath("draw_state.tmp").renameTo(context.getFileStreamPath("draw_state.ser"))) throw new IOException("draw_state.ser not replaced");
                if (saveCallback != null) {
                    postToMainThread(this::notifySaved);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (saveCallback != null) {
                    postToMainThread(this::notifyFailed);
                }
            }
        }

        private void notifySaved() {
            saveCallback.onSaved();
        }

        private void notifyFailed() {
            saveCallback.onSaveFailed();
        }
    }
}
