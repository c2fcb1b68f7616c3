/*
 * Shows a course's exam entry screen: it fills in the user's name, user.gongsi and an avatar from
 * the stored user info, then posts the course id, task type and token to NetUtils.kaoshi1 and
 * shapes the screen from the reply. The reply's examState picks the button label. In state 1 with
 * a time limit, the remaining seconds either start a CountDownTimer that shows HH:MM:SS in
 * tv_time, or, when already zero, call tijiao at once; the timer's finish also calls tijiao.
 * examState and studyExamId are written in the reply callback and read later by tv_submit and
 * tijiao.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import cyvovan.com.MyActivity;
import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.Kaoshi1Bean;
import cyvovan.com.bean.Kaoshi2Bean;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.UserUtil;

public class FragmentKaoshi extends FragmentBase {

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Filled from the reply; 0, 1 and 2 each choose a button label, and the field stays 0 until a
     * reply arrives.
     */
    private int examState;

    /**
     * Set only in state 1 with a time limit, as the decimal string of the server's id; tijiao
     * sends it.
     */
    private String studyExamId;

    /**
     * At most one timer runs, because timeoutButton cancels the old one before it replaces it.
     */
    public CountDownTimer timer;
    /**
     * Total remaining seconds, for example 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
     */
    private int zongmiaoshu=0;

    public FragmentKaoshi(){

    }
    /**
     * The bundle must carry a long "id" and a string "taskType", which onCreateView and tv_submit
     * read.
     */
    public static FragmentKaoshi newInstance(Bundle bundle) {
        FragmentKaoshi fragmentKaoshi=new FragmentKaoshi();
        fragmentKaoshi.setArguments(bundle);

        return fragmentKaoshi;
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        // Hands id, taskType, the last known examState and the title as shown in tv1 to the
        // FRAGMENT_KAOSHI2 screen, then finishes this activity so it is not left beneath.
        Bundle bundle = new Bundle();
        bundle.putLong("id",getArguments().getLong("id"));
        bundle.putString("taskType",getArguments().getString("taskType"));
        bundle.putInt("examState",examState);
        bundle.putString("title",tv1.getText().toString());
        bundle.putInt(MyActivity.ARG_FRAGMENT, MyActivity.FRAGMENT_KAOSHI2);
        MyActivity.startActivity(getContext(), bundle);

        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kaoshi, container, false);
        bindButterKnife(view);

        // Requires stored user info; its sex field picks the ic_nv or the ic_nan drawable below.
        UserInfoVo user = UserUtil.getUserInfoVo();
        tv1111.setText(user.userName);
        tv1112.setText(user.gongsi);

        if (user.sex.equals("女")) {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
        } else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }

        // The request runs on each view creation, so a recreated view fetches the exam state
        // again.
        getdata(getArguments().getLong("id"),getArguments().getString("taskType"));
        return view;
    }


    private void getdata(long courseId, String taskType){
        // The loading dialog stays up until the request succeeds or fails.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("请稍等...")
                .create();
        tipDialog.show();
        HttpParams params = new HttpParams();

        params.put("courseId",courseId);
        params.put("taskType",taskType);
        params.put("token", UserUtil.getToken());


        PostRequest postRequest = OkGo.post(NetUtils.kaoshi1)
                .params(params);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                tipDialog.dismiss();
                // If the view was destroyed before the reply, it stops after dismissing the
                // dialog, since the bound views can no longer be shown.
                if (getView() == null) return;
                String body = response.body();

                Gson gson = new Gson();
                final Kaoshi1Bean kaoshi1Bean = gson.fromJson(body, Kaoshi1Bean.class);
                // Code 0 means success; any other code shows the server message and closes the
                // activity.
                if (kaoshi1Bean.code == 0) {
                    // With zero topics, only the empty text shows and the start button is hidden.
                    if(kaoshi1Bean.data.courseExamTopicCount==0){
                        tv_empty.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.GONE);
                    }else{
                        tv_empty.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                    tv1.setText(kaoshi1Bean.data.courseTitle+"("+kaoshi1Bean.data.courseExamTopicCount+"题)");
                    examState=kaoshi1Bean.data.examState;
                    // Computed for every state but only used in state 1.
                    zongmiaoshu=kaoshi1Bean.data.timeShowHour*3600+kaoshi1Bean.data.timeShowMinute*60+kaoshi1Bean.data.timeShowSecond;

                    if(examState==0){
                        tv_submit.setText("开始考试");
                    }else if(examState==1){
                        tv_submit.setText("继续考试");
                        // timeShowHour == 1000 means the exam has no time limit
                        if(kaoshi1Bean.data.timeShowHour==1000){
                            tv_time.setVisibility(View.INVISIBLE);
                        }else{
                            // Zero remaining seconds means the time is spent, so it calls tijiao
                            // without a timer; a negative total does neither.
                            if(zongmiaoshu==0){
                                studyExamId=""+kaoshi1Bean.data.studyExamId;
                                tijiao();
                            }else if(zongmiaoshu>0){
                                studyExamId=""+kaoshi1Bean.data.studyExamId;
                                timeoutButton(zongmiaoshu,tv_time);
                            }
                        }
                    }else if(examState==2){
                        tv_submit.setText("查看成绩");
                    }
                }else{
                    Toast.makeText(getContext(),""+kaoshi1Bean.message,Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                tipDialog.dismiss();
                super.onError(response);
            }
        });
    }

    private void timeoutButton(int timeout,TextView tv_time) {
        if (timer != null)
            timer.cancel();
        // The countdown length is converted to milliseconds and ticks once a second, for example
        // 90 s gives 90000 ms.
        timer = new CountDownTimer(timeout * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {

                    // Whole remaining seconds, for example 3723999 ms gives 3723, which is
                    // "010203".
                    String time=secToTime(Integer.parseInt(String.valueOf(millisUntilFinished / 1000)));
                    // Puts a colon after each pair of the six digits, so "010203" is shown as
                    // "01:02:03".
                    tv_time.setText(time.substring(0,1)+time.substring(1,2)+":"+time.substring(2,3)+time.substring(3,4)+":"+time.substring(4,5)+time.substring(5,6));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Hides the time text before the last call to tijiao.
                FragmentKaoshi.this.tv_time.setVisibility(View.INVISIBLE);
                tijiao();
            }
        };

        timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the countdown; a resumed exam's page runs its own.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Posts studyExamId and the token to NetUtils.tijiaokaoshi and parses the reply into
     * Kaoshi2Bean; no dialog is shown and the screen is not changed.
     */
    private void tijiao(){
        HttpParams params = new HttpParams();

        params.put("studyExamId",studyExamId);
        params.put("token", UserUtil.getToken());


        PostRequest postRequest = OkGo.post(NetUtils.tijiaokaoshi)
                .params(params);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();

                Gson gson = new Gson();
                final Kaoshi2Bean kaoshi2Bean = gson.fromJson(body, Kaoshi2Bean.class);
                int code = kaoshi2Bean.code;
            }
        });
    }

    // Formats seconds as "HHMMSS", capped at "995959"
    public String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            timeStr="000000";
        else {
            // Under an hour, for example 125 s gives minute 2 and second 5, so "000205".
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00" + unitFormat(minute) + unitFormat(second);
            } else {
                // For example 3723 s gives 62 minutes, so hour 1, minute 2 and second 3, which is
                // "010203"; from 360000 s on, hour exceeds 99 and the cap is returned.
                hour = minute / 60;
                if (hour > 99) {
                    timeStr="995959";
                    return  timeStr;
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + unitFormat(minute) + unitFormat(second);
            }
        }
        return timeStr;
    }
    /**
     * Pads 0 to 9 to two digits and leaves other values as they are, for example 7 gives "07" and
     * 123 gives "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

}
