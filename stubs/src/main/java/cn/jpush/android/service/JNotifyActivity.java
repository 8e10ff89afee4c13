// Stand-in for JPush's JNotifyActivity (library not served): the push SDK's own screen, which the app skips over.
package cn.jpush.android.service;

import android.app.Activity;

public class JNotifyActivity extends Activity {
}
