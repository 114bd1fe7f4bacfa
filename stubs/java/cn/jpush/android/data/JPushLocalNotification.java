// Stand-in for the JPush Android SDK (cn.jpush.android): a notification the app schedules itself.
package cn.jpush.android.data;

public class JPushLocalNotification {

    private int builderId;
    private String content;
    private String title;
    private long notificationId;
    private long broadcastTime;

    /**
     * The builder id is only stored here: JPushInterface.show never reads it, while the real SDK
     * uses it to pick the notification's style.
     */
    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public int getBuilderId() {
        return builderId;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }
}
