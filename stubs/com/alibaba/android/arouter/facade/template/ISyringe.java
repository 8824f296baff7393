// Stand-in for the router's generated injector type ("<class>$$ARouter$$Autowired"), run by
// ARouter.inject(target).
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
