/*
 * Implements ARouter's ISyringe hook for SubscribeActivity: inject casts the target to that
 * activity and copies the launching intent's "uid" long extra into its mUid field.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubscribeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    SubscribeActivity substitute = (SubscribeActivity) target;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The current mUid is passed as the fallback, so an intent without a "uid" extra leaves the
    // field unchanged.
    substitute.mUid = substitute.getIntent().getLongExtra("uid", substitute.mUid);
  }
}
