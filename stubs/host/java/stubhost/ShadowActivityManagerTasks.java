// Stands for the running tasks of android.app.ActivityManager, which Robolectric reports as none: as a device does,
// getRunningTasks reports this app's task with the activity last resumed on top. androidx.test's lifecycle monitor,
// which Robolectric keeps up to date, knows the resumed activities in the order they came; a screen left resumed
// under a newer one comes before it, and a finishing one has left the task. With no screen resumed there is no task.
// Everything else is Robolectric's ShadowActivityManager.
package stubhost;

import android.app.Activity;
import android.app.ActivityManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

@Implements(ActivityManager.class)
public class ShadowActivityManagerTasks extends ShadowActivityManager {

    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        Activity top = null;
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (!activity.isFinishing()) {
                top = activity;
            }
        }
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top != null && maxNum > 0) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            tasks.add(task);
        }
        return tasks;
    }
}
