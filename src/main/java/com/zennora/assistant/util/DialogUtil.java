/*
 * Builds and shows the app's modal dialogs: consent prompts with privacy-policy and
 * service-agreement links, a permission prompt, and a Wi-Fi password entry. Each one returns the
 * shown Dialog so the caller can dismiss it. Every builder inflates a layout, shows the dialog,
 * puts the inflated view into its window, and blocks the Back key so only the dialog's own
 * controls act. Taps are reported through actionListener as an index (0 decline, 1 accept, 2
 * privacy-policy link, 3 service-agreement link), and the Wi-Fi prompt hands its password to
 * TextListener.
 */
package com.zennora.assistant.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennora.assistant.R;
import com.zennora.assistant.model.WifiBean;

public class DialogUtil {

    /**
     * Holds the eye-toggle state for the Wi-Fi dialog. Being static, it is shared by every such
     * dialog and is reset to false each time showWifiConnectDialog runs.
     */
    private static boolean isChecked = false;


    /**
     * Consent dialog whose buttons report 0 or 1 without dismissing, so the caller must dismiss
     * the returned Dialog; the two links in the text report 2 and 3. Showing, declining and
     * accepting are also logged through ApiUtil.operationLog.
     */
    public static Dialog showPermissionDialog(final Context context, final actionListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_permission, null);
        final View btn_no = v.findViewById(R.id.btn_permission_no);
        final View btn_yes = v.findViewById(R.id.btn_permission_yes);

        // The built dialog has no content of its own; the inflated layout is put into its window
        // only after it is shown.
        final Dialog dialog = builder.create();

        ApiUtil.operationLog(context, "privacy_dialog_show");
        // Showing first matters: the custom view is set on the window afterwards, replacing the
        // content the AlertDialog sets up when first shown.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(v);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes both the key-down and key-up of Back, so Back cannot
                // cancel the dialog; every other key gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtil.operationLog(context, "privacy_dialog_closeclick");
                onClickListener.onClick(0);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtil.operationLog(context, "privacy_dialog_okclick");
                onClickListener.onClick(1);
            }
        });

        final TextView privacy = v.findViewById(R.id.pricay_txt);
        // This scrolling method is replaced at the end by LinkMovementMethod, which also scrolls
        // and additionally makes the ClickableSpans respond to taps.
        privacy.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Clears any text from the layout before the sentence and its two links are appended in
        // order.
        privacy.setText("");
        privacy.append("依据最新法律，在使用前，您需要仔细阅读并同意");
        String txt1 = "《隐私政策》";

        SpannableString message = new SpannableString(txt1);
        // The span covers the whole link text, and EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // onto text appended right after it, such as the following "和".
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in colorPrimary2 with an underline and no shadow instead of the
                // default link styling.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary2));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy.append(message);
        privacy.append("和");

        String txt2 = "《服务协议》";

        SpannableString message2 = new SpannableString(txt2);
        message2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary2));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacy.append(message2);

        privacy.setMovementMethod(LinkMovementMethod.getInstance());

        return dialog;
    }

    /**
     * Same blocking pattern as the consent dialog, but with no links or logging. The buttons
     * report 0 and 1 and leave dismissal to the caller.
     */
    public static Dialog showPermissionOpenDialog(final Context context, final actionListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_permission_open, null);
        final View btn_no = v.findViewById(R.id.btn_permission_no);
        final View btn_yes = v.findViewById(R.id.btn_permission_yes);

        final Dialog dialog = builder.create();
        dialog.show();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(v);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(0);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(1);
            }
        });

        return dialog;
    }

    /**
     * Unlike the permission dialogs, each button here dismisses the dialog before reporting 0 or
     * 1. The two links report 2 and 3 and leave the dialog open.
     */
    public static Dialog showPrivacyDialog(final Context context, final actionListener onClickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_privacy, null);
        final View btn_no = v.findViewById(R.id.btn_privacy_no);
        final View btn_yes = v.findViewById(R.id.btn_privacy_yes);

        final Dialog dialog = builder.create();
        dialog.show();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(v);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(0);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(1);
            }
        });

        final TextView description = v.findViewById(R.id.textView3);
        description.setMovementMethod(ScrollingMovementMethod.getInstance());
        description.setText("");
        description.append("您需同意");
        String txt1 = "《隐私政策》";

        SpannableString message = new SpannableString(txt1);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary2));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        description.append(message);
        description.append("和");

        String txt2 = "《服务协议》";
        SpannableString message2 = new SpannableString(txt2);
        message2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClickListener.onClick(3);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.colorPrimary2));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        }, 0, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        description.append(message2);
        description.append("才能使用我们的应用");
        description.setMovementMethod(LinkMovementMethod.getInstance());
        Utils.hideSystemUI(dialog.getWindow());
        return dialog;
    }

    /**
     * Uses a plain Dialog rather than the themed builder. The close icon dismisses without calling
     * textListener, while the connect button calls it only for an acceptable password.
     */
    public static Dialog showWifiConnectDialog(final Context context, WifiBean bean, final TextListener textListener) {

        final Dialog dialog = new Dialog(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_wifi_connect, null);

        ImageView imgClose = v.findViewById(R.id.img_close);
        final ImageView img_eye = v.findViewById(R.id.img_eye);
        View layoutBtn = v.findViewById(R.id.layout_btn);
        TextView txtWifiName = v.findViewById(R.id.txt_wifi_name);
        final EditText txt_password = v.findViewById(R.id.txt_password);

        // The heading is the prefix followed directly by the network name, so a network named Home
        // shows as 连接Home.
        txtWifiName.setText("连接" + bean.getWifiName());
        // Resetting here makes every new Wi-Fi dialog start from the same toggle state, whatever a
        // previous dialog left behind.
        isChecked = false;
        dialog.show();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(v);
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        img_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At open isChecked is false, so the first tap masks the text, shows the closed
                // eye and sets the flag true. The second tap reveals the text and shows the open
                // eye.
                if (isChecked) {
                    txt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    img_eye.setImageDrawable(context.getDrawable(R.drawable.wifi_eye_open));
                } else {
                    txt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    img_eye.setImageDrawable(context.getDrawable(R.drawable.wifi_eye_close));
                }
                isChecked = !isChecked;
            }
        });

        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String password = txt_password.getText().toString();
                // An entry of fewer than 8 characters, e.g. a 7-character one, only shows a toast
                // and keeps the dialog open for another try. With 8 or more, the raw text goes to
                // textListener and the dialog is then dismissed.
                if (password.length() < 8) {
                    ToastUtils.showToast(context, "密码不正确");
                } else {
                    textListener.editText(password);
                    dialog.dismiss();
                }
            }
        });

        // 延时弹出键盘
        Handler handler = new Handler();
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread. The keyboard call waits 200 ms so the window is
        // shown first.
        handler.postDelayed(new Runnable() {
            public void run() {
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips keyboard visibility rather than forcing it shown, so a
                // keyboard already on screen would be hidden instead.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

        Utils.hideSystemUI(dialog.getWindow());
        return dialog;
    }

    /**
     * 操作监听接口
     */
    public interface actionListener {
        /**
         * Called from view click handlers, so it runs on the UI thread; the dialogs above pass
         * only 0 to 3.
         */
        void onClick(int index);
    }//actionListener

    /**
     * 文本监听接口
     */
    public interface TextListener {
        /**
         * Receives the password exactly as typed, with no trimming, and only once it is at least 8
         * characters long.
         */
        void editText(String content);
    }//TextListener

    /**
     * 文本组监听接口
     */
    public interface TextArrListener {
        void editText(String[] contents);
    }//TextArrListener
}
