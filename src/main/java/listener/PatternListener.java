package listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Told what happens to the pattern drawn on a PatternLockView, in order: started, each dot added,
 * the finished pattern when the finger lifts, and cleared.
 */
public interface PatternListener {
    void onPatternStarted();

    void onPatternCellAdded(List<PatternLockView.Dot> pattern);

    void onPatternDetected(List<PatternLockView.Dot> pattern);

    void onPatternCleared();
}
