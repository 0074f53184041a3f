/*
 * Runs on the UI thread and calls loadPosts with the mode carried by the ForumDetailCallback that
 * scheduled it.
 */
package cn.dravanor.fragment.community.childfragment;

class UiUpdateTask implements Runnable {
    final ForumDetailCallback callback;

    UiUpdateTask(ForumDetailCallback forumDetailCallback) {
        this.callback = forumDetailCallback;
    }

    @Override
    public void run() {
        ForumDetailCallback forumDetailCallback = this.callback;
        forumDetailCallback.fragment.loadPosts(forumDetailCallback.mode);
    }
}
