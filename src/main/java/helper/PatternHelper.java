package helper;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Turns a drawn pattern into the text that is stored and compared.
 */
public class PatternHelper {
    /**
     * Each dot's number (row times the dots in a row, plus its column), in the order drawn, e.g.
     * "0124" for the three dots of the top row and then the centre.
     */
    public static String toPatternString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder patternString = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            patternString.append(dot.getRow() * patternLockView.getDotCount() + dot.getColumn());
        }
        return patternString.toString();
    }
}
