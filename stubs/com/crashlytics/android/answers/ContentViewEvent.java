// Stand-in for Crashlytics Answers analytics: a content view event.
package com.crashlytics.android.answers;

public class ContentViewEvent {
    private String contentName;
    private String contentType;
    private String contentId;

    public ContentViewEvent putContentName(String name) {
        contentName = name;
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        contentType = type;
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        contentId = id;
        return this;
    }

    @Override
    public String toString() {
        return contentName + "/" + contentType + "/" + contentId;
    }
}
