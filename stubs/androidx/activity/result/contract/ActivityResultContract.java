// Stand-in for androidx.activity's ActivityResultContract (see ActivityResultCallback): the part that
// turns an answer into the result that the registered callback gets.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Object parseResult(int resultCode, Intent intent);
}
