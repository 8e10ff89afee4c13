// Stand-in for JPush's CustomMessage (library not served): the stand-in delivers none.
package cn.jpush.android.api;

public class CustomMessage {
}
