/*
 * Plain mutable record of one news message, with text fields, author and modification info, two
 * URLs and local flags. Every field has a getter and a setter with no checks.
 */
package com.wellebex.bean;

/**
 * A pushed news message ("news" of app/news/getById.htm and getPicNews.htm), stored locally by PushMsgDao.
 */
public class PushMsg {
    private int id;
    private String title;
    private String content;
    private String type;
    /**
     * Boxed Long, so an absent date stays null rather than 0; the same holds for modifyDate.
     */
    private Long createDate;
    private String creator;
    private Long modifyDate;
    private String modifier;
    private String contentUrl;
    private String imgUrl;
    /**
     * isSend and isRead are kept as ints, not booleans, and default to 0.
     */
    private int isSend;
    private int isRead;
    /**
     * Primitive long, so it defaults to 0 until set.
     */
    private long receiveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String toString() {
        // Leaves out creator, modifier, both dates, isSend and receiveTime.
        return "PushMsg [id=" + id + ", title=" + title + ", content=" + content + ", type=" + type
                + ", contentUrl=" + contentUrl + ", imgUrl=" + imgUrl + ", isRead=" + isRead + "]";
    }
}
