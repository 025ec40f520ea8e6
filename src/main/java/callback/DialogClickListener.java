package callback;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0, 2 and 4 continue past the SSL error; 1, 3 and 5 cancel the load
    public final int kind;
    public final SslErrorHandler handler;

    public DialogClickListener(final int aKind, final SslErrorHandler aHandler) {
        this.kind = aKind;
        this.handler = aHandler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (kind % 2 == 0) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }
}
