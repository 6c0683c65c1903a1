package unnamed;

/**
 * A gradient theme: start, middle and end colour. A middle colour of 0 means none.
 */
public class Theme {
    private final int startColor;
    private final int middleColor;
    private final int endColor;

    public Theme(int startColor, int middleColor, int endColor) {
        this.startColor = startColor;
        this.middleColor = middleColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getMiddleColor() {
        return middleColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
