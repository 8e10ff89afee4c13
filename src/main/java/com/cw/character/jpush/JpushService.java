/*
 * An empty subclass of JPush's JCommonService; all behaviour comes from the library base class.
 */
package com.cw.character.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
