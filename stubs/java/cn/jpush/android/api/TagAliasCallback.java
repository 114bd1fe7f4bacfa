// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry here: told how
// setting an alias or tags went (0 = done).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
