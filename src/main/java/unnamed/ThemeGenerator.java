package unnamed;

import java.util.ArrayList;

/**
 * Builds one Theme per index of the three colour arrays; a longer array's extra entries are
 * ignored.
 */
public class ThemeGenerator {
    private final ArrayList<Theme> themes = new ArrayList<>();

    public ThemeGenerator(int[] startColors, int[] middleColors, int[] endColors) {
        int count = Math.min(startColors.length, Math.min(middleColors.length, endColors.length));
        for (int i = 0; i < count; i++) {
            themes.add(new Theme(startColors[i], middleColors[i], endColors[i]));
        }
    }

    public ArrayList<Theme> getThemes() {
        return themes;
    }

    /**
     * The theme at a position (an Integer), or null when there is none.
     */
    public Theme getTheme(Object position) {
        if (position instanceof Integer) {
            int index = (Integer) position;
            if (index >= 0 && index < themes.size()) {
                return themes.get(index);
            }
        }
        return null;
    }
}
