// Stand-in for the router's object (de)serialization service; the host provides none, so
// ARouter.navigation(SerializationService.class) gives null.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
