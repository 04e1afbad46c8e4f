/*
 * Pairs a SwipeMenuLayout and an adapter position with a growing list of SwipeMenuItem entries.
 * getMenuState always returns 0, since nothing in the class changes state.
 */
package app.swipe.menu;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuHolder {

    private int              state     = 0;
    private int              position;
    private SwipeMenuLayout  swipeMenuLayout;
    /**
     * Starts with capacity 2 and grows as items are added; getMenuItems returns this same list, so
     * callers see later additions.
     */
    private List<SwipeMenuItem> menuItems = new ArrayList<>(2);
    
    public SwipeMenuHolder(SwipeMenuLayout menuLayout, int adapterPosition) {
        swipeMenuLayout = menuLayout;
        position = adapterPosition;
    }
    public void addMenuItem(SwipeMenuItem item){
        menuItems.add(item);
    }
    public List<SwipeMenuItem> getMenuItems(){
        return menuItems;
    }
    public int getMenuState() {
        return state;
    }
}
