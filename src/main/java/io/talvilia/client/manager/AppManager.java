package io.talvilia.client.manager;

import android.app.Activity;

import io.talvilia.client.model.LocksModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens (added and removed by BaseCompatActivity) so they can all be closed at
 * once, and answers questions about the current user's locks from LockManager.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Every lock of the current user, one per device id.
     */
    public List<LocksModel> getLocks() {
        LockManager lockManager = LockManager.getInstance();
        lockManager.refreshLocks();
        return new ArrayList<>(lockManager.getLocks().values());
    }

    /**
     * The current user's locks as stored with the user; null when there are none.
     */
    public List<LocksModel> getUserLocks() {
        LockManager lockManager = LockManager.getInstance();
        lockManager.refreshLocks();
        return lockManager.getLocksList();
    }

    public boolean hasNoUserLocks() {
        List<LocksModel> locks = getUserLocks();
        return locks == null || locks.isEmpty();
    }
}
