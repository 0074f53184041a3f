/*
 * Shared constants for draft handling: string keys for values passed in an extras bundle, and
 * integer codes for the current flow, where edit is 0, generate is 1 and upload is 2.
 */
package com.bilibili.moduleservice.upper

object DraftConstants {
     const val EXTRA_KEY_DRAFT_ID = "extra_key_draft_id"
     const val EXTRA_KEY_CURRENT_FLOW = "extra_key_current_flow"
     const val EXTRA_KEY_EDIT_VIDEO_INFO = "extra_key_edit_video_info"
     const val EXTRA_KEY_UPLOAD_ID = "extra_key_upload_id"
     const val EXTRA_KEY_FILE_PATH = "extra_key_file_path"
     const val EXTRA_KEY_SERVER_FILE_NAME = "extra_key_server_file_name"

     const val CURRENT_FLOW_EDIT = 0
     const val CURRENT_FLOW_UPLOAD = 2
     const val CURRENT_FLOW_GENERATE = 1
}
