// Stand-in for appcompat-v7's android.support.v7.app.AlertDialog and its Builder: a small working
// version that is the framework's android.app.AlertDialog, set up through its public setters.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the framework's android.app.AlertDialog, whereas appcompat's AlertDialog extends
 * AppCompatDialog, so instanceof checks and framework-only methods behave differently here.
 */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText, mNegativeText, mNeutralText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener, mNeutralListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralText = text;
            mNeutralListener = listener;
            return this;
        }

        /**
         * Applies no appcompat theme; the dialog takes the framework's default look.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            if (mNeutralText != null) {
                dialog.setButton(BUTTON_NEUTRAL, mNeutralText, mNeutralListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
