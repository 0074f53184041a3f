/*
 * Runs when the delete dialog is confirmed and looks up the draft id in the activity's drafts at
 * that moment.
 */
package cn.dravanor.activity.user;

import cn.dravanor.view.MessageCustomDialog;

/**
 * Confirms the delete dialog of UserDeftActivity: deletes the draft at the position given at
 * creation.
 */
public final class DraftDeleteListener implements MessageCustomDialog.SubmitListener {
    public final UserDeftActivity activity;

    public final int position;

    public DraftDeleteListener(UserDeftActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void submit() {
        // position indexes activity.drafts at confirm time, so the list must still hold that
        // entry.
        activity.deleteDraft(activity.drafts.get(position).getId(), position);
    }
}
