/*
 * Event IDs for lessons mode detail flows, each formed from the prefix
 * "main.lessonmodel.enterdetail." plus an action and a click or show suffix.
 */
package com.bilibili.app.comm.lessonsmode.utils

class EventId {
    companion object {

        /**
         * Open and close each have a pair: the request click and a separate success click.
         */
        const val MODE_OPEN_CLICK = "main.lessonmodel.enterdetail.open.click"

        const val OPEN_SUCCESS_CLICK = "main.lessonmodel.enterdetail.open-success.click"

        const val MODE_CLOSE_CLICK = "main.lessonmodel.enterdetail.close.click"

        const val CLOSE_SUCCESS_CLICK = "main.lessonmodel.enterdetail.close-success.click"

        const val FIND_PWD_CLICK = "main.lessonmodel.enterdetail.find-pswd.click"

        const val MODIFY_PWD_CLICK = "main.lessonmodel.enterdetail.change-pswd.click"

        const val MODIFY_PWD_SUCCESS_CLICK = "main.lessonmodel.enterdetail.change-pswd-success.click"

        const val LOGIN_UNLOCK_CLICK = "main.lessonmodel.enterdetail.logon-unclock.click"

        const val LOGIN_UNLOCK_SUCCESS_CLICK = "main.lessonmodel.enterdetail.logon-limit-success.click"

        const val LOGOUT_UNLOCK_CLICK = "main.lessonmodel.enterdetail.logout-unclock.click"

        /**
         * The three INTERCEPT IDs cover the forbidden page: its exposure, continuing to use, and
         * closing the mode.
         */
        const val INTERCEPT_SHOW = "main.lessonmodel.enterdetail.forbidden-page.show"

        const val INTERCEPT_KEEP_USE = "main.lessonmodel.enterdetail.forbidden-page-continue.click"

        const val INTERCEPT_CLOSE_MODE = "main.lessonmodel.enterdetail.forbidden-page-close.click"

        /**
         * Exposure IDs for the limit pages shown in logged-in and logged-out states.
         */
        const val LOGIN_LIMITED_SHOW = "main.lessonmodel.enterdetail.logon-limit.show"

        const val LOGOUT_LIMITED_SHOW = "main.lessonmodel.enterdetail.logout-limit.show"
    }
}
