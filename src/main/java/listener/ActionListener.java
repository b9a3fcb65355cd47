package listener;

/**
 * Told when the user confirms a one-step action in a dialog.
 */
public interface ActionListener {
    void onAction();
}
