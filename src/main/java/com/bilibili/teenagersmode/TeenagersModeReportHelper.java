/*
 * Static helpers that send teenager-mode analytics events through Neurons, one method per event ID
 * held in the private constants. Page and dialog shows go through reportExposure and user taps
 * through reportClick. Most methods pass a newly built map as extras, the login limit methods use
 * the overloads without one, and only the find-password event carries a value. The class keeps no
 * state, so the methods can be called in any order.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.neuron.api.Neurons;

import java.util.HashMap;
import java.util.Map;

public class TeenagersModeReportHelper {
    /**
     * Settings dialog events: one exposure when the dialog is shown and one click for each of its
     * two buttons.
     */
    private static final String TEENAGERS_MODE_SETTING_DIALOG_SHOW = "main.teenagermodel.teenager-model.smallwidow.show";
    private static final String TEENAGERS_MODE_SETTING_DIALOG_ENTER_CLICK = "main.teenagermodel.teenager-model-window.enter-teenagermodel.click";
    private static final String TEENAGERS_MODE_SETTING_DIALOG_KNOW_CLICK = "main.teenagermodel.teenager-model-window.got-it.click";
    /**
     * Opening and closing the mode each have a tap event and a separate success event, reported by
     * different methods.
     */
    private static final String TEENAGERS_MODE_OPEN_CLICK = "main.teenagermodel.enter-detail.open.click";
    private static final String TEENAGERS_MODE_OPEN_SUCCESS_CLICK = "main.teenagermodel.enter-detail.open-success.click";
    private static final String TEENAGERS_MODE_CLOSE_CLICK = "main.teenagermodel.enter-detail.close.click";
    private static final String TEENAGERS_MODE_CLOSE_SUCCESS_CLICK = "main.teenagermodel.enter-detail.close-success.click";
    /**
     * Forbidden page events: one exposure plus a click for its close button and one for its
     * continue button.
     */
    private static final String TEENAGERS_MODE_FORBIDDEN_SHOW = "main.teenagermodel.enter-detail.forbidden-page.show";
    private static final String TEENAGERS_MODE_FORBIDDEN_CLOSE_CLICK = "main.teenagermodel.enter-detail.forbidden-page-close.click";
    private static final String TEENAGERS_MODE_FORBIDDEN_CONTINUE_CLICK = "main.teenagermodel.enter-detail.forbidden-page-continue.click";
    /**
     * Password events; only the find-password event is sent with an extra value.
     */
    private static final String TEENAGERS_MODE_CHANGE_PASSWORD_CLICK = "main.teenagermodel.enter-detail.change-pswd.click";
    private static final String TEENAGERS_MODE_CHANGE_PASSWORD_SUCCESS_CLICK = "main.teenagermodel.enter-detail.change-pswd-success.click";
    private static final String TEENAGERS_MODE_FIND_PASSWORD_CLICK = "main.teenagermodel.enter-detail.find-pswd.click";
    /**
     * The overtime, logout, login and curfew limits each follow the same pattern: a show event, an
     * unlock tap and an unlock success.
     */
    private static final String TEENAGERS_MODE_OVERTIME_SHOW = "main.teenagermodel.enter-detail.overtime-limit.show";
    private static final String TEENAGERS_MODE_OVERTIME_UNLOCK_CLICK = "main.teenagermodel.enter-detail.overtime-unlock.click";
    private static final String TEENAGERS_MODE_OVERTIME_UNLOCK_SUCCESS_CLICK = "main.teenagermodel.enter-detail.overtime-unclock-success.click";
    private static final String TEENAGERS_MODE_LOGOUT_LIMIT_SHOW = "main.teenagermodel.enter-detail.logout-limit.show";
    private static final String TEENAGERS_MODE_LOGOUT_UNLOCK_CLICK = "main.teenagermodel.enter-detail.logout-unclock.click";
    private static final String TEENAGERS_MODE_LOGOUT_LIMIT_SUCCESS_CLICK = "main.teenagermodel.enter-detail.logout-limit-success.click";
    private static final String TEENAGERS_MODE_LOGIN_UNLOCK_SHOW = "main.teenagermodel.enter-detail.logon-limit.show";
    private static final String TEENAGERS_MODE_LOGIN_UNLOCK_CLICK = "main.teenagermodel.enter-detail.logon-unclock.click";
    private static final String TEENAGERS_MODE_LOGIN_UNLOCK_SUCCESS_CLICK = "main.teenagermodel.enter-detail.logon-limit-success.click";
    private static final String TEENAGERS_MODE_CURFEW_SHOW = "main.teenagermodel.enter-detail.curfew.show";
    private static final String TEENAGERS_MODE_CURFEW_UNLOCK_CLICK = "main.teenagermodel.enter-detail.curfew-unclock.click";
    private static final String TEENAGERS_MODE_CURFEW_UNLOCK_SUCCESS_CLICK = "main.teenagermodel.enter-detail.curfew-clock-success.click";

    //青少年模式导航item点击
    private static final String TEENAGERS_MODE_NAVIGATION_ITEM_CLICK = "main.teenagermodel.teenager-model.icon.click";

    /**
     * Every call builds a new empty HashMap as the extras argument instead of sharing one map.
     */
    public static void reportChangePasswordClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_CHANGE_PASSWORD_CLICK, new HashMap<String, String>());
    }

    public static void reportChangePdSuccessClick(String pd) {
        Map<String, String> extra = new HashMap<>();
        Neurons.reportClick(false, TEENAGERS_MODE_CHANGE_PASSWORD_SUCCESS_CLICK, extra);
    }

    public static void reportCloseSuccessClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_CLOSE_SUCCESS_CLICK, new HashMap<String, String>());
    }

    /**
     * Exposure event, sent with reportExposure; every method named for a show in this class uses
     * reportExposure, and every click method uses reportClick.
     */
    public static void reportCurfewShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_CURFEW_SHOW, new HashMap<String, String>());
    }

    public static void reportCurfewUnlockClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_CURFEW_UNLOCK_CLICK, new HashMap<String, String>());
    }

    public static void reportCurfewUnlockSuccessClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_CURFEW_UNLOCK_SUCCESS_CLICK, new HashMap<String, String>());
    }

    public static void reportDialogEnterClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_SETTING_DIALOG_ENTER_CLICK, new HashMap<String, String>());
    }

    public static void reportDialogKnowClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_SETTING_DIALOG_KNOW_CLICK, new HashMap<String, String>());
    }

    /**
     * pos is the only extra any method here attaches; a null pos is stored as a null value, which
     * HashMap accepts.
     */
    public static void reportFindPasswordClick(String pos) {
        Map<String, String> extra = new HashMap<>();
        extra.put("pos", pos);
        Neurons.reportClick(false, TEENAGERS_MODE_FIND_PASSWORD_CLICK, extra);
    }

    public static void reportForbiddenCloseClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_FORBIDDEN_CLOSE_CLICK, new HashMap<String, String>());
    }

    public static void reportForbiddenContinueClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_FORBIDDEN_CONTINUE_CLICK, new HashMap<String, String>());
    }

    public static void reportForbiddenShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_FORBIDDEN_SHOW, new HashMap<String, String>());
    }

    /**
     * The three login limit methods call the Neurons overloads that take no extras map, unlike the
     * other report methods.
     */
    public static void reportLoginLimitShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_LOGIN_UNLOCK_SHOW);
    }

    public static void reportLoginUnlockClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_LOGIN_UNLOCK_CLICK);
    }

    public static void reportLoginUnlockSuccessClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_LOGIN_UNLOCK_SUCCESS_CLICK);
    }

    public static void reportLogoutLimitShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_LOGOUT_LIMIT_SHOW, new HashMap<String, String>());
    }

    public static void reportLogoutUnLockClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_LOGOUT_UNLOCK_CLICK, new HashMap<String, String>());
    }

    public static void reportLogoutUnLockSuccessClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_LOGOUT_LIMIT_SUCCESS_CLICK, new HashMap<String, String>());
    }

    /**
     * Sent when the teenager-mode navigation item is tapped.
     */
    public static void reportNavigationItemClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_NAVIGATION_ITEM_CLICK, new HashMap<String, String>());
    }

    public static void reportOpenSuccessClick(String pd) {
        Map<String, String> extra = new HashMap<>();
        Neurons.reportClick(false, TEENAGERS_MODE_OPEN_SUCCESS_CLICK, extra);
    }

    public static void reportOvertimeShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_OVERTIME_SHOW, new HashMap<String, String>());
    }

    public static void reportOvertimeUnlockClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_OVERTIME_UNLOCK_CLICK, new HashMap<String, String>());
    }

    public static void reportOvertimeUnlockSuccessClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_OVERTIME_UNLOCK_SUCCESS_CLICK, new HashMap<String, String>());
    }

    /**
     * Package-private, unlike the other methods, so only code in com.bilibili.teenagersmode can
     * report the dialog exposure.
     */
    static void reportSettingDialogShow() {
        Neurons.reportExposure(false, TEENAGERS_MODE_SETTING_DIALOG_SHOW, new HashMap<String, String>());
    }

    public static void reportTeenagersModeCloseClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_CLOSE_CLICK, new HashMap<String, String>());
    }

    public static void reportTeenagersModeOpenClick() {
        Neurons.reportClick(false, TEENAGERS_MODE_OPEN_CLICK, new HashMap<String, String>());
    }
}
