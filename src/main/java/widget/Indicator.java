package widget;

public interface Indicator {
    /**
     * Builds the hint for count pages; gravity 0 left, 1 center, 2 right.
     */
    void setup(int count, int gravity);

    void setCurrent(int index);
}
