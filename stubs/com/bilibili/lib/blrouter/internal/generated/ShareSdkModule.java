// Stand-in module: registers the third-party share SDK stand-in (ShareActionService) as "action://share/shareto".
package com.bilibili.lib.blrouter.internal.generated;

import com.bilibili.lib.blrouter.BootStrapMode;
import com.bilibili.lib.blrouter.internal.BuiltInKt;
import com.bilibili.lib.blrouter.internal.Registry;
import com.bilibili.lib.blrouter.internal.module.ModuleContainer;
import com.bilibili.lib.blrouter.internal.module.ModuleData;
import com.bilibili.moduleservice.share.ShareActionService;
import com.bilibili.moduleservice.share.ShareService;

import java.util.Collections;

class ShareSdkModule extends ModuleContainer {
  ShareSdkModule() {
    super(new ModuleData("share_sdk", BootStrapMode.ON_INIT, 0, BuiltInKt.emptyAttributesArray(), Collections.emptyList()));
  }

  @Override
  public void onRegister(final Registry registry) {
    registry.deferred();
    registry.registerService(ShareService.class, "action://share/shareto", BuiltInKt.modularProvider(BuiltInKt.singletonProvider(() -> new ShareActionService()), this));
  }
}
