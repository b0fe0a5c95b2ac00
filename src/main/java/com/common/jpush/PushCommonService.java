/*
 * Empty subclass of JPush's JCommonService, adding no behaviour of its own.
 */
package com.common.jpush;

import cn.jpush.android.service.JCommonService;

public class PushCommonService extends JCommonService {

}
