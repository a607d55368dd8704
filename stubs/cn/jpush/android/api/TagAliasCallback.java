// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback (the push service's answer to an
// alias/tag request); only the member the app implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * Called once the push service has handled an alias/tag request; code 0 means success.
     */
    void gotResult(int code, String alias, Set<String> tags);
}
