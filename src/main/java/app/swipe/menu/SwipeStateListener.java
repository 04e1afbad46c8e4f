/*
 * One callback that receives a state value of type d_2 from the swipe package.
 */
package app.swipe.menu;

/**
 * swipe state listener
 */
public interface SwipeStateListener {

    void onStateChange(com.yanzhenjie.recyclerview.swipe.d_2 state);

}
