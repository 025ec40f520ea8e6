package callback;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // 0, 2 and 4 answer the continue button, 1, 3 and 5 the cancel button: both cancel the load,
    // as a page whose certificate is not trusted is never shown
    public final int kind;
    public final SslErrorHandler handler;

    public DialogClickListener(final int aKind, final SslErrorHandler aHandler) {
        this.kind = aKind;
        this.handler = aHandler;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        handler.cancel();
    }
}
