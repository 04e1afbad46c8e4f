package app.swipe.menu;

public interface SwipeMenuController {

    /**
     * Close Menu.
     */
    void closeMenu();

    /**
     * Is the menu open.
     *
     * @return true if open, otherwise false.
     */
    boolean isOpen();
}
