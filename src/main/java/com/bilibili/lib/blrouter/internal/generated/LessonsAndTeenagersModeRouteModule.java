/*
 * Registers four native route groups, each mapping one or more URIs to a single activity. Every
 * group gets a primary URI string and an array of RouteBean aliases, each a scheme list, host and
 * path. It also gets suppliers for its interceptor classes and its activity class, and the stub
 * launcher. Because the classes are handed over as lambdas, they are produced only when the router
 * calls the suppliers. A URI is matched by host and path together, so the same path under
 * different hosts can reach different screens.
 */
package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.app.comm.restrict.lessonsmode.ui.LessonsModeActivity;
import com.bilibili.app.comm.restrict.lessonsmode.ui.LessonsModeRouteInterceptor;
import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.lib.blrouter.model.RouteBean;
import com.bilibili.teenagersmode.ui.TeenagersModeActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeDialogActivity;
import com.bilibili.teenagersmode.ui.TeenagersModeTimeUpActivity;

import java.util.Collections;

//生成文件
class LessonsAndTeenagersModeRouteModule extends ModuleContainer {
    LessonsAndTeenagersModeRouteModule() {
        // The module is set to bootstrap ON_INIT, with no attributes and an empty list for the
        // last argument.
        super(new ModuleData("_d3874ed156389c8cbfa20cf570b48e0f1f2e2af6", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(final Registry registry) {
        //com.bilibili.app.comm.restrict.lessonsmode.ui.LessonsModeActivity
        registry.registerRoutes(BuiltInKt.routesBean("bilibili://user_center/lessonsmode", new RouteBean[]{new RouteBean(new String[]{"bilibili"}, "user_center", "/lessonsmode"),new RouteBean(new String[]{"bilibili"}, "lessons_mode", "/forbidden_page"),new RouteBean(new String[]{"bilibili"}, "main", "/lessonsmode/close")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), () -> new Class[]{LessonsModeRouteInterceptor.class}, BuiltInKt.stubLauncherProvider(), () -> LessonsModeActivity.class, this));

        //com.bilibili.teenagersmode.ui.TeenagersModeActivity
        registry.registerRoutes(BuiltInKt.routesBean("bilibili://user_center/teenagersmode", new RouteBean[]{new RouteBean(new String[]{"bilibili"}, "user_center", "/teenagersmode"),new RouteBean(new String[]{"bilibili"}, "main", "/teenagersmode/intercept-page"),new RouteBean(new String[]{"bilibili"}, "main", "/teenagersmode/close"),new RouteBean(new String[]{"bilibili"}, "main", "/teenagersmode")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), () -> new Class[]{TeenagersModeActivity.TeenagersModeActivityInterceptor.class}, BuiltInKt.stubLauncherProvider(), () -> TeenagersModeActivity.class, this));

        //com.bilibili.teenagersmode.ui.TeenagersModeDialogActivity
        registry.registerRoutes(BuiltInKt.routesBean("bilibili://teenagers_mode/dialog", new RouteBean[]{new RouteBean(new String[]{"bilibili"}, "teenagers_mode", "/dialog")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> TeenagersModeDialogActivity.class, this));

        //com.bilibili.teenagersmode.ui.TeenagersModeTimeUpActivity
        registry.registerRoutes(BuiltInKt.routesBean("bilibili://teenagers_mode/forbidden_page", new RouteBean[]{new RouteBean(new String[]{"bilibili"}, "teenagers_mode", "/forbidden_page")}, com.bilibili.lib.blrouter.Runtime.NATIVE, BuiltInKt.emptyAttributesArray(), BuiltInKt.emptyArrayProvider(), BuiltInKt.stubLauncherProvider(), () -> TeenagersModeTimeUpActivity.class, this));

    }
}
