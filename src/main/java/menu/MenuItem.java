/*
 * Pairs a title with an optional click listener; click calls the listener only when one was given,
 * so a null listener makes click do nothing.
 */
package menu;

public class MenuItem {

    private final String title;
    private final ClickListener listener;

    public MenuItem(String title, ClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public ClickListener getListener() {
        return listener;
    }

    public void click() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public interface ClickListener {
        void onClick();
    }

    public interface ItemClickListener extends ClickListener {
    }
}
