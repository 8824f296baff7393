/*
 * Copies launch extras from the intent into SuggestActivity when inject is called. The
 * extra_app_id string goes into the static appId, and bug_report_entry goes into mIsBugReport.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SuggestActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SuggestActivity substitute = (SuggestActivity)target;
    String appIdExtra = substitute.getIntent().getStringExtra("extra_app_id");
    // A missing extra leaves appId untouched. Because the field is static, a value from an earlier
    // launch stays in place.
    if (null != appIdExtra) {
      SuggestActivity.appId = appIdExtra;
    }

    // The field's current value is the default, so it stays false unless the intent carries the
    // flag.
    substitute.mIsBugReport = substitute.getIntent().getBooleanExtra("bug_report_entry", substitute.mIsBugReport);
  }
}
