/*
 * Shows an HTML question above up to eight text fields, revealing the first shuliang rows and
 * prefilling fields from the answers string. The left button only forwards to the Iclick listener.
 * The right button checks the first shuliang fields in order, stops with a toast at the first
 * empty one, and otherwise passes their texts joined by commas to the listener. Fields and rows
 * are bound by ButterKnife in onCreate, so they are null before the dialog is shown; back and
 * outside touches cancel it without calling either listener method.
 */
package cyvovan.com.other.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import cyvovan.com.R;
import cyvovan.com.other.StringUtil;

public class TiankongDialog extends Dialog {

    Iclick iclick;

    /**
     * How many fields are shown and checked; values above 8 act as 8, and at 0 or less no field is
     * checked and rightclick passes "".
     */
    int shuliang = 1;
    String question = "";
    String answers = "";

    @OnClick(R.id.tv_left)
    public void leftclick() {
            if (iclick != null) {
                iclick.leftclick();
            }
    }

    public void setIclick(Iclick iclick) {
        this.iclick = iclick;
    }

    /**
     * The dialog never dismisses itself on either button, so the implementation decides when to
     * close it.
     */
    public interface Iclick {
        void leftclick();
        void rightclick(String result);
    }


    @OnClick(R.id.tv_right)
    public void rightclick() {
            // With no listener set, nothing is validated and no toast appears.
            if (iclick != null) {
                String result = "";
                // The first field starts the result without a comma; each later field appends ","
                // and its text, so three fields holding "a", "b" and "c" give "a,b,c".
                if(shuliang >= 1){
                    // isEmpty only checks for zero length, so a field holding just spaces passes.
                    if(TextUtils.isEmpty(et1.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result = et1.getText().toString();
                }
                if(shuliang >= 2){
                    if(TextUtils.isEmpty(et2.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et2.getText().toString();
                }
                if(shuliang >= 3){
                    if(TextUtils.isEmpty(et3.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et3.getText().toString();
                }
                if(shuliang >= 4){
                    if(TextUtils.isEmpty(et4.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et4.getText().toString();
                }
                if(shuliang >= 5){
                    if(TextUtils.isEmpty(et5.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et5.getText().toString();
                }
                if(shuliang >= 6){
                    if(TextUtils.isEmpty(et6.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et6.getText().toString();
                }
                if(shuliang >= 7){
                    if(TextUtils.isEmpty(et7.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et7.getText().toString();
                }
                if(shuliang >= 8){
                    if(TextUtils.isEmpty(et8.getText().toString())){
                        Toast.makeText(activity,"请填写填空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result += ","+et8.getText().toString();
                }
                // Runs only after every checked field was non-empty.
                iclick.rightclick(result);
            }
    }


    Activity activity;
    View view;

    /**
     * question is HTML shown as the prompt, and answers holds earlier answers that prefill the fields.
     */
    public TiankongDialog(Activity activity, String question, int shuliang,  String answers) {
        // Only stores the inputs and inflates the layout; views are filled in onCreate.
        super(activity);
        this.activity = activity;
        this.question = question;
        this.answers = answers;
        this.shuliang = shuliang;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_tiankongti, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        setOwnerActivity(activity);
        setContentView(view);
        // Unlike HintDialog, back and outside touch both cancel this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView so the binding finds every field and row in the decor view.
        ButterKnife.bind(this);

        // Only sets rows to visible; rows past shuliang keep whatever visibility the layout gives
        // them.
        if(shuliang>=1){
            ll1.setVisibility(View.VISIBLE);
        }

        if(shuliang>=2){
            ll2.setVisibility(View.VISIBLE);
        }

        if(shuliang>=3){
            ll3.setVisibility(View.VISIBLE);
        }

        if(shuliang>=4){
            ll4.setVisibility(View.VISIBLE);
        }

        if(shuliang>=5){
            ll5.setVisibility(View.VISIBLE);
        }

        if(shuliang>=6){
            ll6.setVisibility(View.VISIBLE);
        }

        if(shuliang>=7){
            ll7.setVisibility(View.VISIBLE);
        }

        if(shuliang>=8){
            ll8.setVisibility(View.VISIBLE);
        }


        // Each get has its own try, so a shorter list fills only the leading fields and the
        // IndexOutOfBoundsException for each missing entry is logged and skipped: two answers fill
        // et1 and et2, and the other six gets throw. Fields in hidden rows are filled too.
        if(!TextUtils.isEmpty(answers)){
            ArrayList<String> dataset = StringUtil.splitImg(answers);
            try {
                et1.setText(dataset.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et2.setText(dataset.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et3.setText(dataset.get(2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et4.setText(dataset.get(3));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et5.setText(dataset.get(4));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et6.setText(dataset.get(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et7.setText(dataset.get(6));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et8.setText(dataset.get(7));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Html.fromHtml renders the tags in question instead of showing them as text.
        tv.setText(Html.fromHtml(question));
    }

    @BindView(R.id.tv)
    TextView tv;

    /**
     * Field n is read by rightclick only when shuliang is at least n.
     */
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.et5)
    EditText et5;
    @BindView(R.id.et6)
    EditText et6;
    @BindView(R.id.et7)
    EditText et7;
    @BindView(R.id.et8)
    EditText et8;

    /**
     * Row n is made visible in onCreate when shuliang is at least n.
     */
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.ll7)
    LinearLayout ll7;
    @BindView(R.id.ll8)
    LinearLayout ll8;

    @Override
    protected void onStop() {
        super.onStop();
    }

}
