/*
 * Callback receiving the newly swiped and previous menu holders plus a direction.
 */
package app.swipe.menu;

public interface OnSwipeMenuChangeListener {

    void onSwipeMenuChange(SwipeMenuHolder nextSwipeMenu, SwipeMenuHolder previousSwipeMenu,
                                 int direction);

}
