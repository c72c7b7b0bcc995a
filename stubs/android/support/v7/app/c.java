/*
 * Stand-in for the support library's AlertDialog under the shrunk build's name c, with its
 * builder c.a: a framework AlertDialog.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

    protected c(Context context) {
        super(context);
    }

    public static class a {

        private final Context context;
        private CharSequence message;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public a(Context context) {
            this.context = context;
        }

        /** Sets the message. */
        public a b(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Sets the positive button's listener. */
        public a a(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** Sets the negative button's listener. */
        public a b(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public c a() {
            final c dialog = new c(context);
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), positiveListener);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), negativeListener);
            return dialog;
        }
    }
}
