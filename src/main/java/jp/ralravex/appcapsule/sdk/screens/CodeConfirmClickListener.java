package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;
import android.widget.EditText;

import jp.ralravex.appcapsule.sdk.common.DialogHelper;

class CodeConfirmClickListener implements View.OnClickListener {
    final EditText codeField;

    final CouponDetailFragment fragment;

    /**
     * The fragment supplies the dialog to close and the useCoupon call; code is null when the
     * dialog has no code row.
     */
    CodeConfirmClickListener(CouponDetailFragment fragment, EditText code) {
        this.fragment = fragment;
        this.codeField = code;
    }

    public void onClick(View v) {
        String code = "";
        // A null field means the dialog shows no code row, so an empty code is passed on to
        // useCoupon.
        if (codeField != null) {
            code = codeField.getText().toString().trim();
            // A blank entry closes the dialog and shows a prompt instead of calling useCoupon.
            if (code.equals("")) {
                fragment.dialog.cancel();
                DialogHelper.showTextDialog(fragment.getActivity(), "",
                        "クーポンコード入力してください。", null);
                return;
            }
        }
        fragment.dialog.cancel();
        fragment.useCoupon(code);

    }
}
