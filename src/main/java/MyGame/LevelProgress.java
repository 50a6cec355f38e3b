/*
 * Tracks which of the five levels are unlocked as 0/1 flags, mirrored to SaveStore under
 * "level_lock" plus the index with value "1". unlockNextLevel also makes the unlocked level
 * current; past the last index nothing changes.
 */
package MyGame;

public final class LevelProgress {

    public static int levelCount = 5;
    public static int currentLevel = 0;
    public static int[] levelUnlocked = new int[levelCount];
    public static int startLevel=3;

    public static void unlockNextLevel(int currentLevel) {
        int next = currentLevel + 1;
        if (next < levelCount) {
            levelUnlocked[next] = 1;
            SaveStore.save("level_lock" + next, "1");
            LevelProgress.currentLevel = next;
        }
    }

    public static void setCurrentLevel(int level) {
        currentLevel = level;
    }

    public static void loadLevelLocks() {
        for (int i = 0; i < levelCount; i++) {
            String saved = SaveStore.load("level_lock" + i).trim();
            // Level 0 is unlocked whatever is stored.
            if (i == 0) {
                levelUnlocked[i] = 1;
            } else if (saved.equals("1")) {
                try {
                    levelUnlocked[i] = 1;
                } catch (Exception e) {
                }
            } else {
                levelUnlocked[i] = 0;
            }
        }
    }
}
