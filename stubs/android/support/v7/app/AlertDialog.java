/*
 * Stand-in for the support library's AlertDialog and its Builder: a framework AlertDialog.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        private CharSequence message;
        private int positiveTextId;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTextId;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.setMessage(message);
            // Both buttons are always added here, so create expects both setters to have been
            // called first; the support Builder adds only the buttons that were set.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(positiveTextId), positiveListener);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(negativeTextId), negativeListener);
            return dialog;
        }
    }
}
