/*
 * Registers, when the router initializes its modules, a provider for the AccountService type from
 * the accounts package under the name "default". This type differs from the one in the account
 * package, so both registrations can sit side by side. The service comes from BiliAccounts.get
 * with the default Context taken from the deferred service view.
 */
package com.bilibili.lib.blrouter.internal.generated;

import android.content.Context;

import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.service.AccountService;
import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.ServiceCentral;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;

import java.util.Collections;

//生成文件
class AccountServiceBiliAccountsModule extends ModuleContainer {
    AccountServiceBiliAccountsModule() {
        // The module is set to bootstrap ON_INIT, with no attributes and an empty list for the
        // last argument.
        super(new ModuleData("_ed5c64c5b464e49664c85bcf492033ea834bacd3", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
    }

    @Override
    public void onRegister(final Registry registry) {
        //com.bilibili.lib.accounts.service.AccountService
        final ServiceCentral deferred = registry.deferred();
        // The Context is fetched inside the lambda, so it is resolved only when the provider runs,
        // not while onRegister executes.
        registry.registerService(AccountService.class, "default", BuiltInKt.modularProvider(() -> BiliAccounts.get(deferred.getService(Context.class, "default")), this));
    }
}
