package listener;

/**
 * Told whether the user confirmed or cancelled a confirmation dialog.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
