// Stand-in for JPush's JPushMessage (library not served): the result of an alias operation.
package cn.jpush.android.api;

public class JPushMessage {
    private String alias;

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "'}";
    }
}
