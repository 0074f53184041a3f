/*
 * Registers, when the router initializes its modules, a provider for the AccountService type from
 * the account package under the name "default". The provider builds the service from
 * BiliAccount.get with the default Context looked up through the registry's deferred service view.
 */
package com.bilibili.lib.blrouter.internal.generated;

import android.content.Context;

import com.bilibili.lib.account.BiliAccount;
import com.bilibili.lib.account.service.AccountService;
import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;

import java.util.Collections;

//生成文件
class AccountServiceBiliAccountModule extends ModuleContainer {
    AccountServiceBiliAccountModule() {
        // The module is set to bootstrap ON_INIT, with no attributes and an empty list for the
        // last argument.
        super(new ModuleData("_f132c9de2434a331dd55fe56260e4edc10c541a7", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(final Registry registry) {
        //com.bilibili.lib.account.service.AccountService
        final ServiceCentral deferred = registry.deferred();
        // The Context lookup sits inside the lambda, so it runs only when the provider invokes it,
        // not during onRegister.
        registry.registerService(AccountService.class, "default", BuiltInKt.modularProvider(() -> BiliAccount.get(deferred.getService(Context.class, "default")), this));
    }
}
