/*
 * Runs a timed exam for one course and draws each topic as a single-choice, multiple-choice or
 * fill-in card inside floatlayout1. getdata loads the topics and the exam id, then starts a
 * countdown, submits at once, or only draws the cards. Each change to an answer is posted at once
 * through zuoti, keyed by the shared studyExamId. A submit can come from the confirm dialog, from
 * examState 2, from a zero time or from the countdown ending, and each goes through tijiao. tijiao
 * shows the score, sets istijiao and redraws every card from the graded data. All three card
 * builders and all three click handlers read istijiao, so it must be set before that redraw.
 */
package cyvovan.com.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import cyvovan.com.R;
import cyvovan.com.base.FragmentBase;
import cyvovan.com.bean.AnswerListBean;
import cyvovan.com.bean.CourseExamTopicListBean;
import cyvovan.com.bean.Kaoshi2Bean;
import cyvovan.com.bean.vo.KaoshiBean;
import cyvovan.com.bean.vo.UserInfoVo;
import cyvovan.com.network.BaseBean;
import cyvovan.com.network.NetUtils;
import cyvovan.com.other.StringUtil;
import cyvovan.com.other.UserUtil;
import cyvovan.com.other.view.TiankongDialog;

/**
 * Expects the arguments title, examState, id and taskType, which onCreateView reads once;
 * newInstance attaches them.
 */
public class FragmentKaoshi2 extends FragmentBase {

    @BindView(R.id.pro)
    QMUIProgressBar pro;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.floatlayout1)
    LinearLayout floatlayout1;
    @BindView(R.id.tv1111)
    TextView tv1111;
    @BindView(R.id.tv1112)
    TextView tv1112;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    /**
     * 时间
     */
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Total exam time in seconds, taken from the loaded data; 1 h 30 min 0 s gives 3600 + 1800 + 0
     * = 5400.
     */
    private int zongmiaoshu = 0;
    /**
     * 考试倒计时
     **/
    public CountDownTimer timer;
    //分数
    @BindView(R.id.tv_fen)
    TextView tv_fen;
    //总分数
    @BindView(R.id.tv_fen2)
    TextView tv_fen2;
    /**
     * 是否已经提交
     */
    private boolean istijiao;
    /**
     * 提交
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private final String kongge = "____";

    /**
     * Rounds a decimal string half up to the given number of places and prints it without exponent
     * notation. With 0 places, "87.5" becomes "88" and "86.4" becomes "86". A string that
     * BigDecimal cannot parse throws NumberFormatException.
     */
    public String keepPrecision(String number, int precision) {
        return new BigDecimal(number).setScale(precision, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Submits the whole exam for studyExamId. On code 0 it turns the screen into the graded view;
     * any other code only shows the server message. The reply carries all the topics again with
     * grading, so list is cleared and rebuilt rather than merged.
     */
    private void tijiao() {
        final HttpParams params = new HttpParams();
        params.put("studyExamId", studyExamId);
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.tijiaokaoshi).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops a reply that arrives after the fragment has lost its view, since
                // everything below touches its widgets.
                if (getView() == null) return;
                String json = response.body();
                Kaoshi2Bean bean = new Gson().fromJson(json, Kaoshi2Bean.class);
                if (bean.code == 0) {
                    // Submitted: the countdown must not submit a second time.
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The bar's maximum is allScore and its progress is the score cast to int,
                    // which drops the fraction. A score of 87.5 out of 100 fills the bar to 87
                    // while tv_fen shows "88".
                    pro.setVisibility(View.VISIBLE);
                    tv_fen.setText(keepPrecision("" + bean.data.score, 0));
                    pro.setMaxValue(bean.data.allScore);
                    pro.setProgress((int) bean.data.score);
                    // Hiding the button removes the manual path to a second submit.
                    tv_submit.setVisibility(View.INVISIBLE);
                    tv_fen2.setText("（总分：" + keepPrecision("" + bean.data.allScore, 0) + "分）");
                    // Must be set before initTopLayout1 below. The builders read it to show
                    // answers and analysis, and the click handlers read it to ignore input.
                    istijiao = true;
                    list.clear();
                    for (int i = 0; i < bean.data.courseExamTopicList.size(); i++) {
                        CourseExamTopicListBean topic = bean.data.courseExamTopicList.get(i);
                        KaoshiBean kaoshiBean = new KaoshiBean(topic.id + "", topic.orders + "", topic.question, "[" + topic.score + "分]", topic.type);
                        // Grading is copied only when the server sent some. When rightState is
                        // left empty, the card hides the right/wrong icon.
                        if (!TextUtils.isEmpty(bean.data.courseExamTopicList.get(i).rightState)) {
                            kaoshiBean.rightState = bean.data.courseExamTopicList.get(i).rightState;
                        }
                        //正确答案
                        kaoshiBean.daan = bean.data.courseExamTopicList.get(i).rightAnswer;
                        //解析
                        kaoshiBean.jiexi = bean.data.courseExamTopicList.get(i).answerInfo;
                        // Choice topics get their options, with checked flags exactly as the
                        // graded reply has them. Fill-in topics get the student's text instead.
                        // Any other type gets neither and draws nothing.
                        if (topic.type.equals("A") || topic.type.equals("B")) {
                            ArrayList<AnswerListBean> answerListBeans = new ArrayList<>();
                            answerListBeans.addAll(topic.answerList);
                            kaoshiBean.daanBeans = answerListBeans;
                        } else if (topic.type.equals("C")) {
                            kaoshiBean.tiankongti = topic.studentAnswer;
                        }
                        list.add(kaoshiBean);
                    }
                    initTopLayout1(floatlayout1, list);
                } else {
                    Toast.makeText(getContext(), "" + bean.message, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void tv_submit() {
        // Asks for confirmation first. Only the second action submits, and it closes the dialog
        // before doing so.
        new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle("提交考试")
                .setMessage("是否提交考试？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        tijiao();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Records one answer as soon as it changes. An empty answer is never sent, so unticking every
     * option of a multiple-choice topic sends nothing and the last non-empty answer stays on the
     * server. A failure to save is shown to the user.
     */
    private void zuoti(String courseExamTopicId, String studentAnswer) {
        if (TextUtils.isEmpty(studentAnswer)) {
            return;
        }
        final HttpParams params = new HttpParams();
        params.put("courseExamTopicId", courseExamTopicId);
        params.put("studentAnswer", studentAnswer);
        params.put("studyExamId", studyExamId);
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.zuoti).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (getView() == null) return;
                String json = response.body();
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                Log.i("adiloglogloglog", "onSuccess: " + json);
                int code = bean.code;
                // A non-zero code means the server refused the answer. Its message is shown and
                // nothing is retried.
                if (code != 0) {
                    Toast.makeText(getContext(), "" + bean.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (getView() == null) return;
                Toast.makeText(getContext(), "答案保存失败，请重新作答", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 考试倒计时，结束时自动提交
     *
     * @param startTime 剩余秒数
     */
    private void timeoutButton(final int startTime, final TextView tv) {
        // Cancelling the previous timer ensures two countdowns never drive the same label or
        // submit twice from it.
        if (timer != null) {
            timer.cancel();
        }
        // Counts down startTime seconds in one-second ticks. With 5400 the first tick shows
        // 01:30:00.
        timer = new CountDownTimer(startTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    String s = secToTime((int) (millisUntilFinished / 1000));
                    // secToTime always yields six digits, so they are sliced into pairs; "010205"
                    // becomes "01:02:05".
                    tv.setText(s.substring(0, 1) + s.substring(1, 2) + ":" + s.substring(2, 3) + s.substring(3, 4) + ":" + s.substring(4, 5) + s.substring(5, 6));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Time is up: the clock is hidden and the exam is submitted without the
                // confirmation dialog.
                tv_time.setVisibility(View.INVISIBLE);
                tijiao();
            }
        };
        timer.start();
    }

    /**
     * Turns a second count into six digits HHMMSS, two per unit. Zero or less gives "000000".
     * Under an hour the hour pair is "00", so 125 gives "000205". For 3725, minute is 62, hour is
     * 1, minute becomes 62 % 60 = 2 and second is 3725 - 3600 - 120 = 5, giving "010205". From 100
     * hours (360000 s) on, the result is capped at "995959".
     */
    public String secToTime(int time) {
        if (time <= 0) {
            return "000000";
        } else {
            int minute = time / 60;
            if (minute < 60) {
                int second = time % 60;
                return "00" + unitFormat(minute) + unitFormat(second);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    return "995959";
                } else {
                    minute = minute % 60;
                    int second = time - hour * 3600 - minute * 60;
                    return unitFormat(hour) + unitFormat(minute) + unitFormat(second);
                }
            }
        }
    }

    /**
     * Pads 0 to 9 to two digits, so 7 becomes "07". Larger values and negatives are returned as
     * they are, such as "123" and "-5".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Loads the exam for course id and taskType and shows a loading tip until the reply arrives.
     * It then chooses between timing, submitting and only drawing, and always draws the topics.
     */
    private void getdata(long id, String taskType) {
        final QMUITipDialog tipdialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("请稍等...").create();
        tipdialog.show();
        final HttpParams params = new HttpParams();
        params.put("courseId", id);
        params.put("taskType", taskType);
        params.put("token", UserUtil.getToken());
        OkGo.<String>post(NetUtils.kaoshi2).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before the view check so the tip does not stay open when the fragment
                // is gone.
                tipdialog.dismiss();
                if (getView() == null) return;
                String json = response.body();
                Kaoshi2Bean bean = new Gson().fromJson(json, Kaoshi2Bean.class);
                if (bean.code == 0) {
                    //总的秒数
                    zongmiaoshu = bean.data.timeShowHour * 60 * 60 + bean.data.timeShowMinute * 60 + bean.data.timeShowSecond;
                    // zuoti and tijiao both send this id, so it is stored before tijiao can be
                    // called just below.
                    studyExamId = bean.data.studyExamId;
                    // examState comes from the arguments. 2 submits right away so the graded
                    // results are shown; 0 (new) and 1 (resumed) run the exam.
                    if (examState == 2) {
                        //已经考过试
                        tijiao();
                    } else {
                        // When timeShowHour equals 1000, no countdown and no automatic submit
                        // start here, but the topics are still drawn below.
                        if (bean.data.timeShowHour != 1000) {
                            //开始考试
                            if (zongmiaoshu == 0) {
                                // With no time left the exam is submitted at once. A negative
                                // total starts neither a countdown nor a submit.
                                tijiao();
                                tv_time.setVisibility(View.INVISIBLE);
                            } else if (zongmiaoshu > 0) {
                                timeoutButton(zongmiaoshu, tv_time);
                            }
                        }
                    }
                    // These cards come from the ungraded data and are appended to list. When
                    // tijiao was started above, its later reply clears list and redraws with
                    // grading.
                    for (int i = 0; i < bean.data.courseExamTopicList.size(); i++) {
                        CourseExamTopicListBean topic = bean.data.courseExamTopicList.get(i);
                        KaoshiBean kaoshiBean = new KaoshiBean(topic.id + "", topic.orders + "", topic.question, "[" + topic.score + "分]", topic.type);
                        if (topic.type.equals("A") || topic.type.equals("B")) {
                            ArrayList<AnswerListBean> answerListBeans = new ArrayList<>();
                            answerListBeans.addAll(topic.answerList);
                            kaoshiBean.daanBeans = answerListBeans;
                        } else if (topic.type.equals("C")) {
                            kaoshiBean.tiankongti = topic.studentAnswer;
                        }
                        list.add(kaoshiBean);
                    }
                    initTopLayout1(floatlayout1, list);
                }
            }

            @Override
            public void onError(Response<String> response) {
                tipdialog.dismiss();
                // Leaves the rest to the callback's default error handling; no message of its own
                // is shown.
                super.onError(response);
            }
        });
    }

    /**
     * Topics in server order, read by the drawing code; tijiao clears and refills it.
     */
    List<KaoshiBean> list = new ArrayList<>();
    /**
     * Sent with every answer and with the submit. It stays 0 until getdata's reply stores the real
     * id.
     */
    private long studyExamId;
    /**
     * Read from the arguments in onCreateView before getdata runs, because getdata's reply
     * branches on it.
     */
    private int examState;

    /**
     * Rebuilds the container from scratch, so a redraw after submitting does not duplicate cards.
     * Type A becomes a single-choice card, B a multiple-choice card and C a fill-in card. An
     * exception stops the remaining topics and is only printed.
     */
    private void initTopLayout1(LinearLayout floatlayout1, List<KaoshiBean> list) {
        floatlayout1.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type.equals("A")) {
                    addTopLayout1(floatlayout1, list.get(i));
                } else if (list.get(i).type.equals("B")) {
                    addTopLayoutduoxuan(floatlayout1, list.get(i));
                } else if (list.get(i).type.equals("C")) {
                    addTopLayouttiankong(floatlayout1, list.get(i), i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a multiple-choice card with its numbering and HTML question text. The answer and
     * analysis appear only after submitting, and each option gets one toggle row.
     */
    private void addTopLayoutduoxuan(LinearLayout floatlayout, KaoshiBean o) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1, null);
        TextView tv0 = view.findViewById(R.id.tv0);
        TextView tvtitle = view.findViewById(R.id.tvtitle);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(o.pos);
        tvtitle.setText("多选题：");
        LinearLayout floatlayout1 = view.findViewById(R.id.floatlayout1);
        tv0.setText(Html.fromHtml(o.question));
        ImageView iv_zt = view.findViewById(R.id.iv_zt);
        // An empty rightState means ungraded, so the icon is hidden. "Y" and "N" pick the right
        // and wrong images. Any other value shows the icon without setting an image here.
        if (TextUtils.isEmpty(o.rightState)) {
            iv_zt.setVisibility(View.GONE);
        } else {
            iv_zt.setVisibility(View.VISIBLE);
            if ("Y".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }
        //解析
        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + o.daan);
            tv22.setText("解析：" + o.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }
        initTopLayout2duoxuan(floatlayout1, o.daanBeans, o.id);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Builds one option row. A click toggles item.checked and then sends the whole answer, built
     * from every option of the same topic.
     */
    private void addLayout2duoxuan(LinearLayout floatlayout, List<AnswerListBean> list, AnswerListBean item, String timuid) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1_1, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        RelativeLayout rl = view.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //多选
                if (istijiao) {
                    // After submitting, the rows are read-only.
                    return;
                }
                if (item.checked == 1) {
                    item.checked = 0;
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
                    tv1.setTextColor(0xff333333);
                } else {
                    item.checked = 1;
                    tv1.setTextColor(0xffffffff);
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
                }
                // The answer is rebuilt from all options on every click, so it follows list order,
                // not click order. If the options keyed "B" and "D" are ticked, the answer is "BD"
                // whichever was clicked first.
                String daan = "";
                for (int j = 0; j < list.size(); j++) {
                    //添加答案
                    if (list.get(j).checked == 1) {
                        daan = daan + list.get(j).key;
                    }
                }
                zuoti(timuid, daan);
            }
        });

        // The starting look follows the checked flag in the data; after submitting, that flag
        // comes from the graded reply.
        if (item.checked == 1) {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
            tv1.setTextColor(0xffffffff);
        } else {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
            tv1.setTextColor(0xff333333);
        }
        tv1.setText(item.title);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clears the option container and adds one toggle row per option. An exception, including one
     * from a null list, stops the rest and is only printed.
     */
    private void initTopLayout2duoxuan(LinearLayout floatlayout1, List<AnswerListBean> list, String timuid) {
        floatlayout1.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addLayout2duoxuan(floatlayout1, list, list.get(i), timuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a single-choice card. It differs from the multiple-choice card only in its title and
     * in using exclusive option rows.
     */
    private void addTopLayout1(LinearLayout floatlayout, KaoshiBean o) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1, null);
        TextView tv0 = view.findViewById(R.id.tv0);
        TextView tvtitle = view.findViewById(R.id.tvtitle);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(o.pos);
        tvtitle.setText("单选题：");
        LinearLayout floatlayout1 = view.findViewById(R.id.floatlayout1);
        tv0.setText(Html.fromHtml(o.question));
        ImageView iv_zt = view.findViewById(R.id.iv_zt);
        // Same icon rule as the multiple-choice card.
        if (TextUtils.isEmpty(o.rightState)) {
            iv_zt.setVisibility(View.GONE);
        } else {
            iv_zt.setVisibility(View.VISIBLE);
            if ("Y".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }
        //解析
        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + o.daan);
            tv22.setText("解析：" + o.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }
        initTopLayout2(floatlayout1, o.daanBeans, o.id);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Builds one option row for a single-choice topic. A click resets the look of every row in
     * this topic, highlights the clicked row and sends its key as the whole answer. Only the views
     * change; the options' checked flags stay as they were loaded.
     */
    private void addTopLayout2(LinearLayout floatlayout, AnswerListBean o, String timuid) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu1_1, null);
        TextView tv1 = view.findViewById(R.id.tv1);
        RelativeLayout rl = view.findViewById(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                //单选
                //清空所有选择
                if (istijiao) {
                    return;
                }
                // Here floatlayout is this topic's option container, so only the topic's own rows
                // are reset. The inner tv1 and rl shadow the clicked row's views.
                for (int i = 0; i < floatlayout.getChildCount(); i++) {
                    TextView tv1 = floatlayout.getChildAt(i).findViewById(R.id.tv1);
                    RelativeLayout rl = floatlayout.getChildAt(i).findViewById(R.id.rl);
                    rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
                    tv1.setTextColor(0xff333333);
                }

                tv1.setTextColor(0xffffffff);
                rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));

                //添加答案
                zuoti(timuid, o.key);
            }
        });
        if (o.checked == 1) {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu2));
            tv1.setTextColor(0xffffffff);
        } else {
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_timu1));
            tv1.setTextColor(0xff333333);
        }
        tv1.setText(o.title);
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Works like initTopLayout2duoxuan, but it adds exclusive rows.
     */
    private void initTopLayout2(LinearLayout floatlayout, List<AnswerListBean> list, String timuid) {
        floatlayout.removeAllViews();
        try {
            for (int i = 0; i < list.size(); i++) {
                addTopLayout2(floatlayout, list.get(i), timuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right below, so binding has to happen first.
        View view = inflater.inflate(R.layout.fragment_kaoshi2, container, false);
        bindButterKnife(view);
        UserInfoVo userInfoVo = UserUtil.getUserInfoVo();
        tv1.setText(getArguments().getString("title"));
        tv1111.setText(userInfoVo.userName);
        tv1112.setText(userInfoVo.gongsi);
        // sex must not be null. Any value other than "女" gets the other avatar.
        if (userInfoVo.sex.equals("女")) {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nv));
        } else {
            iv_avatar.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_nan));
        }
        /**
         * 考试状态
         */
        examState = getArguments().getInt("examState");
        // examState is set just above because this request's reply reads it.
        getdata(getArguments().getLong("id"), getArguments().getString("taskType"));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the exam ends the countdown; the summary submits it when no time is left.
        if (timer != null) {
            // Without this cancel, the ticks and onFinish would keep running after the fragment is
            // destroyed, and onFinish calls tijiao.
            timer.cancel();
        }
    }

    /**
     * The bundle becomes the arguments that onCreateView reads: title, examState, id and taskType.
     */
    public static FragmentKaoshi2 newInstance(Bundle bundle) {
        FragmentKaoshi2 fragmentKaoshi = new FragmentKaoshi2();
        fragmentKaoshi.setArguments(bundle);
        return fragmentKaoshi;
    }

    /**
     * Draws a fill-in card: the question with its blanks and the current answers filled in. A
     * click opens TiankongDialog to edit them, then redraws the text and sends the answer.
     */
    private void addTopLayouttiankong(LinearLayout floatlayout, KaoshiBean o, int i) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_timu3, null);
        ImageView iv_zt = view.findViewById(R.id.iv_zt);
        TextView tvpos = view.findViewById(R.id.tvpos);
        tvpos.setText(o.pos);
        if (TextUtils.isEmpty(o.rightState)) {
            iv_zt.setVisibility(View.GONE);
        } else {
            iv_zt.setVisibility(View.VISIBLE);
            if ("Y".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_dui));
            } else if ("N".equals(o.rightState)) {
                iv_zt.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_kaoshi_cuo));
            }
        }
        TextView mTvContent = view.findViewById(R.id.tv_content);
        RelativeLayout ll = view.findViewById(R.id.ll);
        // Every marker of the form ##digits## becomes the same four-underscore blank;
        // "a##1##b##2##" becomes "a____b____".
        String mTestStr = o.question.replaceAll("##[0-9]+##", "____");
        //填空个数
        int blankCount = mTestStr.split("____", -1).length - 1;
        // Effectively final copy for the listener, needed because mTestStr is reassigned below.
        String finalMTestStr = mTestStr;
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (istijiao) {
                    return;
                }
                // Opened only before submitting. The dialog is given the blanked text, the blank
                // count and the current answer.
                TiankongDialog tiankongDialog = new TiankongDialog(getActivity(), finalMTestStr, blankCount, o.tiankongti);
                tiankongDialog.setIclick(new TiankongDialog.Iclick() {
                    @Override
                    public void leftclick() {
                        tiankongDialog.dismiss();
                    }

                    @Override
                    public void rightclick(String text) {
                        // The answer is stored on the bean first, so reopening the dialog passes
                        // it back, and the same string is sent.
                        o.tiankongti = text;
                        tiankongDialog.dismiss();
                        if (blankCount == 1) {
                            // quoteReplacement keeps $ and \ in the answer literal instead of
                            // reading them as group references.
                            mTvContent.setText(Html.fromHtml(finalMTestStr.replaceFirst("____", Matcher.quoteReplacement(text))));
                        } else if (blankCount > 1) {
                            // With several blanks, the text is split by StringUtil.splitImg and
                            // the pieces fill the blanks left to right. Extra pieces find no blank
                            // and change nothing, and blanks without a piece keep "____".
                            ArrayList<String> imgstrs = StringUtil.splitImg(text);
                            String newmsg = finalMTestStr;
                            for (int i1 = 0; i1 < imgstrs.size(); i1++) {
                                newmsg = newmsg.replaceFirst("____", Matcher.quoteReplacement(imgstrs.get(i1)));
                                mTvContent.setText(Html.fromHtml(newmsg));
                            }
                        }
                        zuoti(o.id, o.tiankongti);
                    }
                });
                tiankongDialog.show();
            }
        });
        // Shown first so that a question with no blanks, or with several blanks and no pieces,
        // still appears.
        mTvContent.setText(Html.fromHtml(mTestStr));
        if (blankCount == 1) {
            // A null answer replaces the only blank with "", so the blank mark disappears from the
            // text.
            mTvContent.setText(Html.fromHtml(mTestStr.replaceFirst("____", o.tiankongti == null ? "" : Matcher.quoteReplacement(o.tiankongti))));
        } else if (blankCount > 1) {
            ArrayList<String> imgstrs = StringUtil.splitImg(o.tiankongti);
            for (int j = 0; j < imgstrs.size(); j++) {
                mTestStr = mTestStr.replaceFirst("____", Matcher.quoteReplacement(imgstrs.get(j)));
                mTvContent.setText(Html.fromHtml(mTestStr));
            }
        }
        //解析
        TextView tv21 = view.findViewById(R.id.tv21);
        TextView tv22 = view.findViewById(R.id.tv22);
        // The correct answer and analysis appear only in the graded redraw.
        if (istijiao) {
            tv21.setVisibility(View.VISIBLE);
            tv22.setVisibility(View.VISIBLE);
            tv21.setText("正确答案：" + o.daan);
            tv22.setText("解析：" + o.jiexi);
        } else {
            tv21.setVisibility(View.GONE);
            tv22.setVisibility(View.GONE);
        }
        floatlayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

}
