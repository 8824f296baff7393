/*
 * Implements ARouter's ISyringe hook for SubscribeYFriendActivity: inject casts the target to that
 * activity and copies the intent's "uid" long extra into its mUid field.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubscribeYFriendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    SubscribeYFriendActivity substitute = (SubscribeYFriendActivity) target;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Passing mUid as the default means that a missing "uid" extra keeps whatever value the field
    // already holds.
    substitute.mUid = substitute.getIntent().getLongExtra("uid", substitute.mUid);
  }
}
